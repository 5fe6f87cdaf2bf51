// Stand-in for the host framework's settings cache: the host sets its settings JSON, and each
// feature reads its part under a key.
package com.bytedance.ttgame.tob.common.host.framework.cache;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class SettingsJsonParser {
    private static JsonObject settings = new JsonObject();

    /** The host's side. */
    public static void setSettings(String json) {
        settings = JsonParser.parseString(json).getAsJsonObject();
    }

    /** Null when the settings have no such key. */
    public static <T> T parse(Class<T> type, String key) {
        JsonElement value = settings.get(key);
        return value == null ? null : new Gson().fromJson(value, type);
    }
}
