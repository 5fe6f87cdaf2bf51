// Stand-in for the short-video app's open SDK (see README): its network adapter, which the
// stand-in SDK does not use.
package com.bytedance.sdk.open.aweme.adapter.ttnet;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;

public class OpenNetworkTTNetServiceImpl implements OpenNetworkService {
}
