/*
 * Supplies an IOpenConfig for the open-platform SDK from host data. The constructor reads the
 * local-test flag and app name from the activity once and stores them, and getHostInfo answers the
 * channel and app name from those stored values. The version values are looked up on each call
 * from ICoreDataService.hostVersion, a pair whose first element is cast to the version name and
 * whose second to the version code. Network calls go to the TTNet-backed implementation, and
 * events are forwarded to ICoreDataService.sendLog. No image service is provided.
 */
package com.bytedance.ttgame.tob.optional.share.impl.utils

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import com.bytedance.applog.AppLog
import com.bytedance.sdk.open.aweme.adapter.ttnet.OpenNetworkTTNetServiceImpl
import com.bytedance.sdk.open.aweme.core.OpenEventService
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService
import com.bytedance.sdk.open.aweme.core.OpenImageService
import com.bytedance.sdk.open.aweme.core.OpenNetworkService
import com.bytedance.sdk.open.douyin.api.IOpenConfig
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.volcengine.zeus.transform.ZeusTransformUtils
import org.json.JSONObject

class OpenApiInitConfig(activity: Activity) : IOpenConfig {
    companion object {
        private const val TAG = "OpenApiInitConfig"
    }
    
    /**
     * These defaults only matter until init runs, and init always overwrites both.
     */
    private var isLocalTestSafe = true
    private var appNameSafe = ""
    
    init {
        // Both values are read once here, so later changes in the host are not seen by getChannel
        // or getAppName.
        val activity = ZeusTransformUtils.wrapperContextForParams(activity, Activity::class.java, "jaldalix.plugin.share") as Activity
        isLocalTestSafe =
            AppInfoUtil.isLocalTest(ZeusTransformUtils.preCheckCast(activity, Context::class.java, "jaldalix.plugin.share") as Context)
        appNameSafe =
            AppInfoUtil.getAppName(ZeusTransformUtils.preCheckCast(activity, Context::class.java, "jaldalix.plugin.share") as Context)

        ALogger.i(
            TAG,
            "OpenApiInitConfig init appNameSafe=$appNameSafe, isLocalTestSafe=$isLocalTestSafe"
        )
    }

    override fun getHostInfo(): OpenHostInfoService {
        // A new anonymous OpenHostInfoService is created on each call, and it reads the stored
        // flag and name from this config.
        return ZeusTransformUtils.preCheckCast(object : OpenHostInfoService {
            override fun getDeviceId(): String {
                // The AppLog device id is not sent as-is. HashUtil.longHashCode maps it to a long,
                // which is returned as its decimal string.
                return HashUtil.longHashCode(
                    AppLog.getDid()
                ).toString()
            }

            override fun getChannel(): String {
                // Local-test builds report the channel local_test, and all others report osdk.
                return if (isLocalTestSafe) {
                    "local_test"
                } else "osdk"
            }

            override fun getAppName(): String {
                return appNameSafe
            }

            override fun getVersionCode(): String {
                // Each missing step (the service, hostVersion, or its second element) falls back
                // to an empty string. For example, a hostVersion of ("1.2.0", 120) gives "120".
                val coreDataService = ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService?
                if (null != coreDataService) {
                    val hostVersion = coreDataService.hostVersion
                    if (null != hostVersion) {
                        val versionCode = ZeusTransformUtils.preCheckCast(hostVersion.second, Int::class.javaObjectType, "jaldalix.plugin.share") as Int?
                        if (null != versionCode) {
                            return versionCode.toString()
                        }
                    }
                }

                return ""
            }

            override fun getUpdateVersionCode(): String {
                // Uses the same lookup as getVersionCode, so both return the same string.
                val coreDataService = ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService?
                if (null != coreDataService) {
                    val hostVersion = coreDataService.hostVersion
                    if (null != hostVersion) {
                        val versionCode = ZeusTransformUtils.preCheckCast(hostVersion.second, Int::class.javaObjectType, "jaldalix.plugin.share") as Int?
                        if (null != versionCode) {
                            return versionCode.toString()
                        }
                    }
                }

                return ""
            }

            override fun getVersionName(): String {
                // Has the same fallbacks as the version codes but reads the pair's first element,
                // so ("1.2.0", 120) gives "1.2.0".
                val coreDataService = ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService?
                if (null != coreDataService) {
                    val hostVersion = coreDataService.hostVersion
                    if (null != hostVersion) {
                        val versionName = ZeusTransformUtils.preCheckCast(hostVersion.first, String::class.java, "jaldalix.plugin.share") as String?
                        if (null != versionName) {
                            return versionName
                        }
                    }
                }

                return ""
            }

            override fun getInstallId(): String {
                // The install id is returned directly, without the hashing applied to the device
                // id.
                return AppLog.getIid()
            }

            override fun extraInfo(): SparseArray<String>? {
                return null
            }

            override fun getAppId(): String {
                return "YOUR_APP_ID"
            }

        }, OpenHostInfoService::class.java, "jaldalix.plugin.share") as OpenHostInfoService
    }

    override fun getNetWork(): OpenNetworkService {
        // A new OpenNetworkTTNetServiceImpl is created on every call, and none is cached.
        return ZeusTransformUtils.preCheckCast(OpenNetworkTTNetServiceImpl()
        , OpenNetworkService::class.java, "jaldalix.plugin.share") as OpenNetworkService
    }

    override fun getEventService(): OpenEventService {
        return ZeusTransformUtils.preCheckCast(object : OpenEventService {
            // Every SDK event goes to the host's sendLog with false as the first argument and the
            // event name and params unchanged.
            override fun sendEventV3(eventName: String, params: JSONObject) {
                (ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService::class.java), ICoreDataService::class.java, "jaldalix.plugin.share") as ICoreDataService).sendLog(
                    false, eventName, params
                )

            }

        }, OpenEventService::class.java, "jaldalix.plugin.share") as OpenEventService
    }

    override fun getImageService(): OpenImageService? {
        // No image service is offered, which the nullable return type allows.
        return null
    }
}
