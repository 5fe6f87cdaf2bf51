// Stand-in for the short-video app's open SDK (see README): what the host supplies to the SDK.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;

public interface IOpenConfig {
    OpenHostInfoService getHostInfo();

    OpenNetworkService getNetWork();

    OpenEventService getEventService();

    OpenImageService getImageService();
}
