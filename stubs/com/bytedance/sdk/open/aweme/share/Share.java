// Stand-in for the short-video app's open SDK (see README): a share to the app's feed.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;

import java.util.ArrayList;

public final class Share {
    public static class Request extends BaseReq {
        public String mState;
        public ArrayList<String> mHashTagList;
        public boolean shareToPublish;
        public MicroAppInfo mMicroAppInfo;
        public MediaContent mMediaContent;
        public AnchorObject mAnchorInfo;
    }
}
