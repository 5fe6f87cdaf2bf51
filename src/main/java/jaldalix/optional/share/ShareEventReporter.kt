/*
 * Builds and sends analytics events for one share request. The constructor seeds a base JSON
 * object with the share channel and the shared object type, and addAnchorType adds to that base.
 * Each report method copies the base, adds its own fields and passes the result to sendLog.
 * sendLog copies it again, adds the user and client key, and sends it through the core data
 * service, so reports never change the base. Call addAnchorType before a report for anchor_type to
 * appear in it.
 */
package jaldalix.optional.share

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel

import org.json.JSONException
import org.json.JSONObject

class ShareEventReporter(val shareModel: TTShareModel) {
    private val eventParams = JSONObject();

    init {
        putSafely(eventParams, "share_type", TTShareItemType.getChannel(shareModel.shareType))
        putSafely(eventParams, "share_object_type", ShareTypeMapper.getShareObjectType(shareModel.shareContentType))
    }

    fun addAnchorType(anchorType: Int) {
        putSafely(eventParams, "anchor_type", anchorType)
    }

    /**
     * A null errorCode means success with fail_status 0; errorCode 3 gives fail_status 3 and
     * result "fail".
     */
    fun reportShareRequest(errorCode: Int? = null) {
        try {
            // Copying the base keeps these per-event fields out of later events.
            val eventParams = copyJson(eventParams)
            putSafely(eventParams, "fail_status", errorCode ?: 0)
            putSafely(
                    eventParams,
                    "result", if (errorCode != null) {
                "fail"
            } else {
                "success"
            }
            )

            sendLog("share_request", eventParams)
        } catch (ignore: JSONException) {
        }
    }

    fun reportDownloadWebOpen() {
        sendLog("douyin_download_web_open", eventParams)
    }

    fun reportShareResult(resultType: String = "success", reason: String? = null) {
        try {
            val eventParams = copyJson(eventParams)
            putSafely(eventParams, "result", resultType)
            putSafely(eventParams, "reason", reason ?: "")
            sendLog("share_result", eventParams)
        } catch (ignore: JSONException) {
        }
    }

    private fun sendLog(eventName: String, eventParams: JSONObject) {
        // If no core data service is registered, the event is dropped silently.
        val coreDataService = ServiceManager.getService(ICoreDataService::class.java) ?: return
        try {
            val eventParams = copyJson(eventParams)
            putSafely(eventParams, "user_id", coreDataService.getUserId())
            // 对客参数
            val clientKey = coreDataService.getConfig()?.clientKey?.get("douyin_key")?.asString

            putSafely(eventParams, "client_key", clientKey)

            coreDataService.sendLog(eventName, eventParams)
        } catch (ignore: JSONException) {
        }
    }

    /**
     * The string round trip gives an independent object; if parsing fails, the event loses every
     * base field.
     */
    private fun copyJson(json: JSONObject): JSONObject {
        try {
            return JSONObject(json.toString())
        } catch (e: JSONException) {
            return JSONObject();
        }
    }

    /**
     * A failed put is swallowed, so that key is simply absent from the event.
     */
    private fun putSafely(json: JSONObject, key: String, value: Any?) {
        try {
            json.put(key, value)
        } catch (ignore: JSONException) {
        }
    }
}
