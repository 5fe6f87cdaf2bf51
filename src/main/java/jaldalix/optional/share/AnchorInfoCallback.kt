/*
 * Adds optional anchor data to a Douyin share request, then hands the request back through a
 * completion function. It receives the result of the anchor service lookup. If a service is found,
 * it checks the share settings flag and asks the service for anchor info using the configured app
 * id and the share model's game extra. A usable result is copied into the supplied AnchorObject,
 * which is then attached to the request. Each way out (no service, setting off, failed query,
 * lookup failure) records its own negative anchor type on the reporter before calling the
 * completion function, so the share still proceeds without an anchor.
 */
package jaldalix.optional.share

import com.bytedance.sdk.open.aweme.base.AnchorObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService
import com.bytedance.ttgame.tob.optional.anchor.api.callback.DYAnchorCallBack
import com.bytedance.ttgame.tob.optional.anchor.api.model.DyAnchor

/**
 * The request passed to onComplete is the same instance given here, with mAnchorInfo set only when
 * the anchor query succeeded with a business type.
 */
class AnchorInfoCallback(
    private val shareContext: ShareEventReporter,
    private val onComplete: (Share.Request) -> Unit,
    private val request: Share.Request,
    private val anchorObject: AnchorObject
) : OptionalServiceManager.ServiceCallback<IAnchorService> {

    override fun onSuccess(service: IAnchorService?) {
        loadAnchorInfo(service)
    }

    /**
     * A null service counts as unavailable, so the request continues without anchor info under
     * type -1.
     */
    private fun loadAnchorInfo(service: IAnchorService?) {
        if (service == null) {
            shareContext.addAnchorType(-1)
            onComplete(request)
            return
        }

        // When anchor sharing is off in the share settings, the remote query is skipped entirely
        // and the request continues under type -4.
        if (!ShareSettingsManager.getSettings().getEnableShareWithAnchor()) {
            shareContext.addAnchorType(-4)
            onComplete(request)
            return
        }

        val coreDataService = ServiceManager.getService(ICoreDataService::class.java)
        val gameCommonConfig = coreDataService.config
        // The completion function runs only from inside this callback, so the share is sent only
        // after getAnchorInfo reports back through onResult.
        service.getAnchorInfo(gameCommonConfig.appId, shareContext.shareModel.gameExtra,
            object : DYAnchorCallBack {
                override fun onResult(
                    code: Int,
                    anchor: DyAnchor?,
                    throwable: Throwable?
                ) {
                    if (code == 0 && anchor != null) {
                        ALogger.d("ShareServiceManager", "onDone: 获取锚点信息，anchor = $anchor")
                        // A successful result whose anchorBusinessType is null adds no anchor type
                        // and leaves the request without anchor info.
                        anchor.anchorBusinessType?.let {
                            val type = it.toInt()
                            shareContext.addAnchorType(type)
                            anchorObject.anchorBusinessType = type
                            // Only the first entry of urlList is used as the icon, and a missing
                            // icon, title or content becomes an empty string.
                            anchorObject.anchorIconUrl = anchor.anchorIcon?.urlList?.firstOrNull() ?: ""
                            anchorObject.anchorTitle = anchor.anchorTitle ?: ""
                            anchorObject.anchorContent = anchor.anchorContent ?: ""
                            request.mAnchorInfo = anchorObject
                        }
                    } else {
                        // Reached for any nonzero code, and also for code 0 with a null anchor.
                        shareContext.addAnchorType(-2)
                        ALogger.e("ShareServiceManager", "onDone: 获取锚点信息错误，code = $code, throwable = $throwable")
                    }
                    // Called after both branches, so the share continues whether or not anchor
                    // data was attached.
                    onComplete(request)
                }
            })
    }

    /**
     * Called when the anchor service cannot be found; the share goes on without an anchor under
     * type -3.
     */
    override fun onFailed(throwable: Throwable?) {
        ALogger.e("ShareServiceManager", "can't find anchor service, $throwable")
        shareContext.addAnchorType(-3)
        onComplete(request)
    }

}
