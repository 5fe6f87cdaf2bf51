// Stand-in for the host framework's base of an optional (plug-in) service.
package com.bytedance.ttgame.tob.common.host.base.api.service;

import android.content.Context;

public abstract class AbsOptionalService {
    /** Called by the host when it loads the plug-in. */
    public void onPrepare(Context context) {
    }
}
