/*
 * Fetches anchor info for a cloud app id and reports it to a DYAnchorCallBack. getAnchorInfo first
 * checks whether the host is running as a cloud game and, if so, answers -2 without making any
 * request. Otherwise it asks AnchorApi for the data and attaches an AnchorResultObserver to the
 * returned observable. That observer later answers 0 or -1.
 */
package com.bytedance.ttgame.tob.optional.anchor.impl

import android.arch.lifecycle.Observer
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService
import com.bytedance.ttgame.tob.optional.anchor.api.api.AnchorApi
import com.bytedance.ttgame.tob.optional.anchor.api.callback.DYAnchorCallBack
import com.bytedance.ttgame.tob.optional.anchor.api.model.DyAnchor
import com.volcengine.zeus.transform.ZeusTransformUtils
import org.json.JSONObject

class AnchorService : AbsOptionalService(), IAnchorService {

    override fun getAnchorInfo(
        appCloudId: String,
        gameExtra: JSONObject?,
        anchorCallBack: DYAnchorCallBack?
    ) {
        val anchorCallBack = ZeusTransformUtils.wrapperContextForParams(anchorCallBack, DYAnchorCallBack::class.java, "jaldalix.plugin.share") as DYAnchorCallBack?
        // 先判断是否是云游戏
        if ((ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService).isRunningCloud) {
            // The cloud-game state comes from ICoreDataService with a non-null cast, so a missing
            // service throws here instead of reaching the callback.
            anchorCallBack?.onResult(
                -2,
                null,
                Throwable("云游戏暂不支持该功能")
            )
            // Returning here means no request is sent and this -2 is the only answer.
            return
        }

        // A null gameExtra is sent as an empty JSON object. observeForever attaches the observer
        // without a lifecycle owner, so each value the observable emits reaches the callback.
        AnchorApi.api().requestAnchorInfo(appCloudId, (gameExtra ?: JSONObject()).toString())
            .observeForever(ZeusTransformUtils.preCheckCast(AnchorResultObserver<DyAnchor>(anchorCallBack), Observer::class.java, "jaldalix.plugin.share") as Observer<ApiResponse<DyAnchor>>)
    }
}
