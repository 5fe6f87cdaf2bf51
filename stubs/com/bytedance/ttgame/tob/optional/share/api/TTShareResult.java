// Stand-in for the host SDK's share result, handed to the model's event callback.
package com.bytedance.ttgame.tob.optional.share.api;

public class TTShareResult {
    public final int code;
    public final int extraCode;
    public final String message;

    public TTShareResult(int code, int extraCode, String message) {
        this.code = code;
        this.extraCode = extraCode;
        this.message = message;
    }
}
