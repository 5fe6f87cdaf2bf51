// Stand-in for the short-video app's open SDK (see README): a service the host may supply; the
// stand-in SDK uses none.
package com.bytedance.sdk.open.aweme.core;

public interface OpenNetworkService {
}
