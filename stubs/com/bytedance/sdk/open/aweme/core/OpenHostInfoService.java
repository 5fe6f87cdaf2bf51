// Stand-in for the short-video app's open SDK (see README): the host info sent with each request.
package com.bytedance.sdk.open.aweme.core;

import android.util.SparseArray;

public interface OpenHostInfoService {
    String getDeviceId();

    String getChannel();

    String getAppName();

    String getVersionCode();

    String getUpdateVersionCode();

    String getVersionName();

    String getInstallId();

    SparseArray<String> extraInfo();

    String getAppId();
}
