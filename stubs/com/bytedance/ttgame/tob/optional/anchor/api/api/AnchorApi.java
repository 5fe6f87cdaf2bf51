// Stand-in for the game server's anchor API: it answers from the anchors the host side registered
// per app cloud id.
package com.bytedance.ttgame.tob.optional.anchor.api.api;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.optional.anchor.api.model.DyAnchor;

import java.util.HashMap;
import java.util.Map;

public final class AnchorApi {
    private static final AnchorApi API = new AnchorApi();
    private final Map<String, DyAnchor> anchors = new HashMap<>();

    public static AnchorApi api() {
        return API;
    }

    /** The host's side; null takes the anchor away. */
    public void registerAnchor(String appCloudId, DyAnchor anchor) {
        anchors.put(appCloudId, anchor);
    }

    public LiveData<ApiResponse<DyAnchor>> requestAnchorInfo(String appCloudId, String gameExtra) {
        DyAnchor anchor = anchors.get(appCloudId);
        MutableLiveData<ApiResponse<DyAnchor>> result = new MutableLiveData<>();
        result.setValue(anchor != null
                ? new ApiResponse<>(true, anchor, null)
                : new ApiResponse<>(false, null, "no anchor for app cloud id " + appCloudId));
        return result;
    }
}
