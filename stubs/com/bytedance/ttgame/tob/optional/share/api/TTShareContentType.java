// Stand-in for the host SDK's share content types.
package com.bytedance.ttgame.tob.optional.share.api;

public enum TTShareContentType {
    H5, IMAGE, VIDEO, IMAGE_VIDEO
}
