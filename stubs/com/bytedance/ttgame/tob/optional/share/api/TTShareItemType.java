// Stand-in for the host SDK's share targets: the app's feed, its contacts and its record page.
package com.bytedance.ttgame.tob.optional.share.api;

public enum TTShareItemType {
    DY("douyin"),
    DY_IM("douyin_im"),
    DY_CAPTURE("douyin_capture");

    private final String channel;

    TTShareItemType(String channel) {
        this.channel = channel;
    }

    /** The share_type of the share events. */
    public static String getChannel(TTShareItemType type) {
        return type == null ? "" : type.channel;
    }
}
