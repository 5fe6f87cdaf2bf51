// Stand-in for the short-video app's open SDK (see README): where the SDK sends its events.
package com.bytedance.sdk.open.aweme.core;

import org.json.JSONObject;

public interface OpenEventService {
    void sendEventV3(String eventName, JSONObject params);
}
