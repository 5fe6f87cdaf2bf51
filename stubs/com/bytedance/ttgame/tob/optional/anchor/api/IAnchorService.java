// Stand-in for the host SDK's anchor API; the plug-in's AnchorService implements it.
package com.bytedance.ttgame.tob.optional.anchor.api;

import com.bytedance.ttgame.tob.optional.anchor.api.callback.DYAnchorCallBack;

import org.json.JSONObject;

public interface IAnchorService {
    void getAnchorInfo(String appCloudId, JSONObject gameExtra, DYAnchorCallBack callBack);
}
