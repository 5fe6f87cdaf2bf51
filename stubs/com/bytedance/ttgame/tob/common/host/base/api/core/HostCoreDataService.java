// Stand-in for the host app's core data service: holds the values the host sets, and records and
// logs every event sent to it.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HostCoreDataService implements ICoreDataService {
    public Context appContext;
    public GameCommonConfig config;
    public boolean shareSwitch = true;
    public boolean runningCloud;
    public String userId;
    public Pair<String, Integer> hostVersion;
    /** Every sendLog call, as (event name, params). */
    public final List<Pair<String, JSONObject>> sentLogs = new ArrayList<>();

    @Override
    public boolean isRunningCloud() {
        return runningCloud;
    }

    @Override
    public boolean getShareSwitch() {
        return shareSwitch;
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    @Override
    public GameCommonConfig getConfig() {
        return config;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public Pair<String, Integer> getHostVersion() {
        return hostVersion;
    }

    @Override
    public void sendLog(String eventName, JSONObject params) {
        Log.i("HostCoreDataService", "sendLog " + eventName + " " + params);
        sentLogs.add(Pair.create(eventName, params));
    }

    @Override
    public void sendLog(boolean immediately, String eventName, JSONObject params) {
        sendLog(eventName, params);
    }
}
