// Stand-in for the host SDK's share model, filled in by the game.
package com.bytedance.ttgame.tob.optional.share.api;

import org.json.JSONObject;

import java.util.ArrayList;

public class TTShareModel {
    public TTShareItemType shareType;
    public TTShareContentType shareContentType;
    public String title;
    public String text;
    public String linkUrl;
    public String thumbnailUrl;
    public ArrayList<String> imageList = new ArrayList<>();
    public ArrayList<String> videoList = new ArrayList<>();
    public ArrayList<String> imageVideoList = new ArrayList<>();
    public String state;
    public ArrayList<String> hashTagList;
    public boolean shareToPublish;
    public MicroAppInfo microAppInfo;
    public JSONObject gameExtra;
    public EventCallBack eventCallBack;

    public static class MicroAppInfo {
        public String appId;
        public String appTitle;
        public String appUrl;
        public String description;
    }

    public interface EventCallBack {
        void onShareResultEvent(TTShareResult result);
    }
}
