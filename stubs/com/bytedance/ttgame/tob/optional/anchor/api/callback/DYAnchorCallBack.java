// Stand-in for the host SDK's anchor callback.
package com.bytedance.ttgame.tob.optional.anchor.api.callback;

import com.bytedance.ttgame.tob.optional.anchor.api.model.DyAnchor;

public interface DYAnchorCallBack {
    void onResult(int code, DyAnchor anchor, Throwable throwable);
}
