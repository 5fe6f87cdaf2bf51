// Stand-in for the host SDK's share API that games call; the plug-in's ShareService implements it.
package com.bytedance.ttgame.tob.optional.share.api;

import android.app.Activity;

public interface IShareService {
    int share(Activity activity, TTShareModel shareModel);

    int isDouYinInstall(Activity activity);
}
