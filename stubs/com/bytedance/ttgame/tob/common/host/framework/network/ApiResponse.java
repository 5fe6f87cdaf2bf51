// Stand-in for the host framework's network response.
package com.bytedance.ttgame.tob.common.host.framework.network;

public class ApiResponse<T> {
    private final boolean successful;
    public final T body;
    public final String errorMessage;

    public ApiResponse(boolean successful, T body, String errorMessage) {
        this.successful = successful;
        this.body = body;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
