// Stand-in for the short-video app's open SDK (see README): the anchor shown on a feed share.
package com.bytedance.sdk.open.aweme.base;

public class AnchorObject {
    public int anchorBusinessType;
    public String anchorIconUrl;
    public String anchorTitle;
    public String anchorContent;
}
