/*
 * Guards share requests and the isDouYinInstall query behind the same ordered checks: the host
 * share switch, then cloud-game mode, then an empty client key. Each refusal returns 1. share also
 * records a reason code through ShareEventReporter (1, 8 or 7), and for cloud games it shows a
 * toast. Only when every check passes does share hand off to ShareServiceManager.share and return
 * 0. onPrepare is where ShareServiceManager.init receives the context.
 */
package com.bytedance.ttgame.tob.optional.share.impl

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.share.api.IShareService
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel
import com.volcengine.zeus.transform.ZeusTransformUtils
import jaldalix.optional.share.ShareEventReporter
import jaldalix.optional.share.ShareServiceManager
import jaldalix.plugin.share.R

class ShareService : AbsOptionalService(), IShareService {
    companion object {
        private const val TAG = "ShareService"
    }
    
    override fun onPrepare(context: Context) {
        val context = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.share") as Context
        
        ShareServiceManager.init(context)
    }

    override fun share(activity: Activity, shareModel: TTShareModel): Int {
        val activity = ZeusTransformUtils.wrapperContextForParams(activity, Activity::class.java, "jaldalix.plugin.share") as Activity

        ALogger.i(TAG, "share $activity $shareModel")
        // The reporter is built before any check so that refusals can also report their reason
        // code.
        val reporter = ShareEventReporter(shareModel)

        // 分享开关
        if (!(ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService).shareSwitch) {
            ALogger.e(TAG, "share switch off")
            // Reason code 1 marks the switch being off. The return value is 1 for every refusal,
            // so only the reported code tells them apart.
            reporter.reportShareRequest(1)
            return 1
        }

        // 云游戏
        if (isRunningCloud) {
            ALogger.e(TAG, "share in cloud game, not support cloud game")
            reporter.reportShareRequest(8)
            // The toast uses the host's appContext rather than the passed activity, and mapRes
            // resolves the message by resource type and name.
            CustomToast.showToast(
                ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext((ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService).appContext, "jaldalix.plugin.share"), Context::class.java, "jaldalix.plugin.share") as Context,
                ZeusTransformUtils.mapRes(
                    R.string.osdk_string_share_not_support_cloud_game,
                    "string",
                    "osdk_string_share_not_support_cloud_game"
                )
            )
            return 1
        }

        // ck为空判断
        if (ShareServiceManager.isClientKeyEmpty()) {
            ALogger.e(TAG, "share dy_key is empty")
            reporter.reportShareRequest(7)
            return 1
        }

        // 0 only says that all checks passed and the request was passed to
        // ShareServiceManager.share together with the reporter.
        ShareServiceManager.share(activity, reporter)

        return 0
    }

    /**
     * Runs the same checks as share, but without reporting or toasts. It returns 1 when sharing is
     * unavailable, -1 when the checks pass but ShareServiceManager.isAppInstalled is false, and 0
     * otherwise.
     */
    override fun isDouYinInstall(activity: Activity): Int {
        val activity = ZeusTransformUtils.wrapperContextForParams(activity, Activity::class.java, "jaldalix.plugin.share") as Activity

        ALogger.i(TAG, "isDouYinInstall $activity")

        // 分享开关
        if (!(ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService).shareSwitch) {
            ALogger.e(TAG, "share switch off")
            return 1
        }

        if (isRunningCloud) {
            ALogger.e(TAG, "isDouYinInstall in cloud game, not support cloud game")
            return 1
        }

        // ck为空判断
        if (ShareServiceManager.isClientKeyEmpty()) {
            ALogger.e(TAG, "share dy_key is empty")
            return 1
        }

        // 抖音没安装
        if (!ShareServiceManager.isAppInstalled(activity)) {
            return -1
        }

        return 0
    }

    /**
     * Unlike the other ICoreDataService reads in this class, this one catches any Throwable and
     * yields false. A failure there therefore skips the cloud check instead of crashing share or
     * isDouYinInstall.
     */
    private val isRunningCloud: Boolean
        /**
         * 是否在云游戏
         */
        get() {
            var isRunningCloud = false
            try {
                isRunningCloud =
                    (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService).isRunningCloud
            } catch (throwable: Throwable) {
                // 当前宿主中没有 ICoreDataService#isRunningCloud 方法，返回默认值
                ALogger.w(TAG, "当前宿主中没有 isRunningCloud 方法，返回默认值 false")
            }
            return isRunningCloud
        }
}
