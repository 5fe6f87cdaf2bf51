// Stand-in for the host framework's core data interface; HostCoreDataService is the host's side.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

public interface ICoreDataService {
    boolean isRunningCloud();

    boolean getShareSwitch();

    Context getAppContext();

    GameCommonConfig getConfig();

    String getUserId();

    /** Version name and version code of the host app. */
    Pair<String, Integer> getHostVersion();

    void sendLog(String eventName, JSONObject params);

    void sendLog(boolean immediately, String eventName, JSONObject params);
}
