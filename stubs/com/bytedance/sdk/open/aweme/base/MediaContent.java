// Stand-in for the short-video app's open SDK (see README): holds an ImageObject, VideoObject or
// MixObject.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
