// Stand-in for the short-video app's open SDK (see README): checks the installed app's version and
// hands each request to the app in an Intent. The app itself is not rebuilt.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYinOpenApi {
    public static final String APP_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String ACTION_OPEN_SDK = APP_PACKAGE + ".action.OPEN_SDK";
    /** Lowest app versionCode of each feature. */
    static final long MIN_VERSION_FILE_PROVIDER = 100000;
    static final long MIN_VERSION_SHARE_TO_CONTACTS = 110000;
    static final long MIN_VERSION_OPEN_RECORD_PAGE = 120000;
    static final long MIN_VERSION_MIX_SHARE = 170000;

    private final Activity activity;
    private final String clientKey;
    private final IOpenConfig config;

    public DouYinOpenApi(Activity activity, String clientKey, IOpenConfig config) {
        this.activity = activity;
        this.clientKey = clientKey;
        this.config = config;
    }

    public boolean isAppInstalled() {
        return appVersionCode() >= 0;
    }

    public boolean isShareSupportFileProvider() {
        return appVersionCode() >= MIN_VERSION_FILE_PROVIDER;
    }

    public boolean isAppSupportShareToContacts() {
        return appVersionCode() >= MIN_VERSION_SHARE_TO_CONTACTS;
    }

    public boolean isSupportOpenRecordPage() {
        return appVersionCode() >= MIN_VERSION_OPEN_RECORD_PAGE;
    }

    public boolean isAppSupportMixShare() {
        return appVersionCode() >= MIN_VERSION_MIX_SHARE;
    }

    /**
     * This stub does not check the request before sending. A null request throws a
     * NullPointerException when send reads request.extras, while the public SDK's share returns
     * false for a null request.
     */
    public boolean share(Share.Request request) {
        return send("share", request);
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        return send("share_to_contacts", request);
    }

    public boolean openRecordPage(OpenRecord.Request request) {
        return send("open_record_page", request);
    }

    /** -1 when the app is not installed. */
    private long appVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(APP_PACKAGE, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** The request's fields go as JSON under "request", its extras bundle as the Intent's extras. */
    private boolean send(String kind, BaseReq request) {
        OpenHostInfoService host = config.getHostInfo();
        Bundle hostInfo = new Bundle();
        hostInfo.putString("app_id", host.getAppId());
        hostInfo.putString("app_name", host.getAppName());
        hostInfo.putString("channel", host.getChannel());
        hostInfo.putString("device_id", host.getDeviceId());
        hostInfo.putString("install_id", host.getInstallId());
        hostInfo.putString("version_name", host.getVersionName());
        hostInfo.putString("version_code", host.getVersionCode());
        hostInfo.putString("update_version_code", host.getUpdateVersionCode());
        Intent intent = new Intent(ACTION_OPEN_SDK).setPackage(APP_PACKAGE)
                .putExtra("request_kind", kind)
                .putExtra("request", new Gson().toJson(request))
                .putExtra("client_key", clientKey)
                .putExtra("caller_package", activity.getPackageName())
                .putExtra("host_info", hostInfo);
        if (request.extras != null) {
            intent.putExtras(request.extras);
        }
        activity.startActivity(intent);
        JSONObject params = new JSONObject();
        try {
            params.put("request_kind", kind);
        } catch (JSONException ignore) {
        }
        config.getEventService().sendEventV3("open_sdk_request", params);
        return true;
    }
}
