// Stand-in for the host framework's game config.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import com.google.gson.JsonObject;

public class GameCommonConfig {
    public String appId;
    /** Client keys per platform, e.g. {"douyin_key": "..."}. */
    public JsonObject clientKey;
}
