/*
 * Turns an anchor-info network response into one call on a DYAnchorCallBack: code 0 with the
 * response body on success, and code -1 with a Throwable carrying the error message otherwise. The
 * callback is wrapped once when the observer is built, and each onChanged delivery goes through
 * handleResponse.
 */
package com.bytedance.ttgame.tob.optional.anchor.impl

import android.arch.lifecycle.Observer
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse
import com.bytedance.ttgame.tob.optional.anchor.api.callback.DYAnchorCallBack
import com.bytedance.ttgame.tob.optional.anchor.api.model.DyAnchor
import com.volcengine.zeus.transform.ZeusTransformUtils

class AnchorResultObserver<T>(callback: DYAnchorCallBack?) :
    Observer<ApiResponse<DyAnchor?>?> {

    /**
     * Kept nullable; every report uses a safe call, so with a null callback responses are dropped
     * without error.
     */
    private val callback= ZeusTransformUtils.wrapperContextForParams(callback, DYAnchorCallBack::class.java, "jaldalix.plugin.share") as DYAnchorCallBack?

    override fun onChanged(response: ApiResponse<DyAnchor?>?) {
        handleResponse(ZeusTransformUtils.preCheckCast(response, ApiResponse::class.java, "jaldalix.plugin.share") as ApiResponse<DyAnchor?>?)
    }

    fun handleResponse(response: ApiResponse<DyAnchor?>?) {
        if (response != null && response.isSuccessful) {
            callback?.onResult(
                0,
                (ZeusTransformUtils.preCheckCast(response.body, DyAnchor::class.java, "jaldalix.plugin.share") as DyAnchor?),
                null
            )
        } else {
            // A null response also lands here, and the Throwable then has a null message.
            callback?.onResult(-1, null, Throwable(response?.errorMessage))
        }
    }
}
