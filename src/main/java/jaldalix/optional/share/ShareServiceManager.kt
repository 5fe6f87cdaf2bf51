/*
 * Sends a game's share model to the Douyin open SDK by one of three routes: publishing media with
 * an optional anchor, sending directly to contacts, or opening the record page. init must run
 * first to read the client key from core config. share and isAppInstalled then register that key
 * with the SDK factory before creating the API object. share stores the reporter, checks that the
 * app is installed and dispatches on shareType. Each route builds an SDK request, checks that the
 * installed app supports the feature, turns local files into granted content URIs where possible,
 * adds tracking extras, sends the request and reports through the reporter. Failures reach the
 * model's event callback as a TTShareResult, alongside a numeric reportShareRequest value.
 */
package jaldalix.optional.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.text.TextUtils

import com.bytedance.sdk.open.aweme.base.AnchorObject
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.MicroAppInfo
import com.bytedance.sdk.open.aweme.base.MixObject
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.bytedance.sdk.open.douyin.model.OpenRecord
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.OptionalServiceManager
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult
import com.bytedance.ttgame.tob.optional.share.impl.utils.OpenApiInitConfig
import com.google.gson.Gson

import jaldalix.plugin.share.R

import java.io.File

import org.json.JSONException

object ShareServiceManager {
    private const val TAG = "ShareServiceManager"
    /**
     * Class name set as callerLocalEntry on every share, contact and record request built here.
     */
    private const val callerEntryActivity = "com.bytedance.ttgame.tob.optional.share.impl.callback.DouYinEntryActivity"
    /**
     * Stays null until init runs. A null or empty key makes share and isAppInstalled skip SDK
     * factory setup but still call create.
     */
    private var clientKey: String? = null

    /**
     * Overwritten on each share call, so it refers only to the most recent share. The methods
     * below use their own parameter of the same name instead.
     */
    var shareContext: ShareEventReporter? = null

    fun init(context: Context) {
        val coreDataService = ServiceManager.getService(ICoreDataService::class.java)
        val gameCommonConfig = coreDataService.config
        // Reads the douyin_key entry from the clientKey object of the core config. A missing
        // config, object or entry leaves clientKey null.
        clientKey = gameCommonConfig?.clientKey?.get("douyin_key")?.asString
    }

    /**
     * Treats null and empty the same way, matching the checks in share and isAppInstalled.
     */
    fun isClientKeyEmpty(): Boolean {
        return TextUtils.isEmpty(clientKey)
    }

    fun isAppInstalled(activity: Activity): Boolean {
        // Repeats the same SDK setup as share, so this can be called on its own before any share
        // has happened.
        if (clientKey.isNullOrEmpty().not()) {
            DouYinOpenApiFactory.init(DouYinOpenConfig(clientKey))
            DouYinOpenApiFactory.initConfig(activity, OpenApiInitConfig(activity))
        }
        val douYinOpenApi = DouYinOpenApiFactory.create(activity)
        return douYinOpenApi.isAppInstalled
    }

    fun share(activity: Activity, shareContext: ShareEventReporter) {
        ShareServiceManager.shareContext = shareContext
        val shareModel = shareContext.shareModel
        ALogger.i(TAG, "share clientKey isEmpty: ${clientKey.isNullOrEmpty()}, shareContext: $shareContext")
        if (clientKey.isNullOrEmpty().not()) {
            DouYinOpenApiFactory.init(DouYinOpenConfig(clientKey))
            DouYinOpenApiFactory.initConfig(activity, OpenApiInitConfig(activity))
        }
        // If the factory yields null, the share ends with no callback and no report.
        val douYinOpenApi = DouYinOpenApiFactory.create(activity) ?: return

        // When the app is missing, the model callback gets result -6 with code 21001 and a
        // localized message. The request is reported with 2, and the landing page opens only when
        // settings enable it.
        if (!douYinOpenApi.isAppInstalled) {
            val context = ServiceManager.getService(ICoreDataService::class.java).appContext
            shareModel.eventCallBack.onShareResultEvent(TTShareResult(-6,
                    21001,
                    context.getString(R.string.osdk_app_uninstall)))
            shareContext.reportShareRequest(2)
            if (ShareSettingsManager.getSettings().getNotInstallToOpenLandingPage()) {
                openBrowser(context, ShareSettingsManager.getSettings().getDouyinLandingPage())
                shareContext.reportDownloadWebOpen()
            }
            return
        } else {
            // Any other share type returns without sending, calling back or reporting.
            when (shareModel.shareType) {
                TTShareItemType.DY -> {
                    shareByMedia(douYinOpenApi, shareContext)
                }

                TTShareItemType.DY_IM -> {
                    shareToContacts(douYinOpenApi, shareContext)
                }

                TTShareItemType.DY_CAPTURE -> {
                    shareByRecordPage(douYinOpenApi, shareContext)
                }

                else -> {
                    //do nothing
                }
            }
        }
    }

    /**
     * 打开视频录制页面
     */
    private fun shareByRecordPage(douYinOpenApi: DouYinOpenApi, shareContext: ShareEventReporter) {
        // The request is filled before the support check, so an unsupported app simply discards
        // it.
        val req = OpenRecord.Request()
        val shareModel = shareContext.shareModel
        fillRecordRequest(req, shareModel)
        // 检测是否支持打开录制页面API
        if (!douYinOpenApi.isSupportOpenRecordPage) {
            val context = ServiceManager.getService(ICoreDataService::class.java).appContext
            shareModel.eventCallBack.onShareResultEvent(TTShareResult(
                21002,
                21002,
                context.getString(R.string.osdk_version_unsupported))
            )
            shareContext.reportShareRequest(6)
            return
        }
        putShareExtras(req)
        douYinOpenApi.openRecordPage(req)
        // Reported right after the request is handed to the SDK, not when the SDK replies.
        shareContext.reportShareResult()
    }

    /**
     * 好友直传
     */
    private fun shareToContacts(douYinOpenApi: DouYinOpenApi, shareContext: ShareEventReporter) {
        val shareModel = shareContext.shareModel
        if (!douYinOpenApi.isAppSupportShareToContacts) {
            val context = ServiceManager.getService(ICoreDataService::class.java).appContext
            shareModel.eventCallBack.onShareResultEvent(TTShareResult(
                21002,
                21002,
                context.getString(R.string.osdk_version_unsupported))
            )
            shareContext.reportShareRequest(6)
            return
        }

        val request = ShareToContact.Request()
        request.callerLocalEntry = callerEntryActivity

        // Only H5 and IMAGE content are mapped. Any other content type sends a request with
        // neither an html object nor media content.
        if (shareModel.shareContentType == TTShareContentType.H5) {
            val contactHtmlObject = ContactHtmlObject()
            contactHtmlObject.setHtml(shareModel.linkUrl)
            contactHtmlObject.setDiscription(shareModel.text)
            contactHtmlObject.setThumbUrl(shareModel.thumbnailUrl)
            contactHtmlObject.setTitle(shareModel.title)
            request.htmlObject = contactHtmlObject
        } else if (shareModel.shareContentType == TTShareContentType.IMAGE) {
            val imageObject = ImageObject()
            val list = ArrayList<String>()
            // Content URIs are used only when both the SDK and the device (API 24 and up) support
            // FileProvider; otherwise raw paths are passed. A path that cannot be converted is
            // passed through unchanged, because toGrantedUriString falls back to it.
            if (douYinOpenApi.isShareSupportFileProvider && supportsFileProvider()) {
                shareModel.imageList.forEach {
                    val context = ServiceManager.getService(ICoreDataService::class.java).appContext
                    val uri = context.toGrantedUriString(it)
                    if (uri != null) {
                        list.add(uri)
                    }
                }
            } else {
                list.addAll(shareModel.imageList)
            }
            imageObject.mImagePaths = list
            val mediaContent = MediaContent()
            mediaContent.mMediaObject = imageObject
            request.mMediaContent = mediaContent
        }
        // Extras are added after the content, just before sending.
        putShareExtras(request)
        douYinOpenApi.shareToContacts(request)
        shareContext.reportShareResult()
    }

    private fun shareByMedia(douYinOpenApi: DouYinOpenApi, shareContext: ShareEventReporter) {
        val request = Share.Request()
        val shareModel = shareContext.shareModel
        fillShareRequest(request, shareModel)
        val mediaContent: MediaContent
        val list = ArrayList<String>()
        val context = ServiceManager.getService(ICoreDataService::class.java).appContext
        // The three media types differ only in which path list is used and which media object
        // wraps it. Any other content type reports 4 and returns without sending.
        when (shareModel.shareContentType) {
            TTShareContentType.VIDEO -> {
                if (douYinOpenApi.isShareSupportFileProvider && supportsFileProvider()) {
                    shareModel.videoList.forEach {
                        val uri = context.toGrantedUriString(it)
                        if (uri != null) {
                            list.add(uri)
                        }
                    }
                } else {
                    list.addAll(shareModel.videoList)
                }

                val videoObject = VideoObject()
                videoObject.mVideoPaths = list
                mediaContent = MediaContent()
                mediaContent.mMediaObject = videoObject
                request.mMediaContent = mediaContent
            }

            TTShareContentType.IMAGE -> {
                if (douYinOpenApi.isShareSupportFileProvider && supportsFileProvider()) {
                    shareModel.imageList.forEach {
                        val uri = context.toGrantedUriString(it)
                        if (uri != null) {
                            list.add(uri)
                        }
                    }
                } else {
                    list.addAll(shareModel.imageList)
                }
                val imageObject = ImageObject()
                imageObject.mImagePaths = list
                mediaContent = MediaContent()
                mediaContent.mMediaObject = imageObject
                request.mMediaContent = mediaContent
            }

            TTShareContentType.IMAGE_VIDEO -> {
                // Mixed image and video content needs separate app support. Without it, the share
                // ends with code 21002 and report value 6.
                if (!douYinOpenApi.isAppSupportMixShare) {
                    shareModel.eventCallBack.onShareResultEvent(
                        TTShareResult(
                            21002,
                            21002,
                            context.getString(R.string.osdk_version_unsupported)
                        )
                    )
                    shareContext.reportShareRequest(6)
                    return
                }
                if (douYinOpenApi.isShareSupportFileProvider && supportsFileProvider()) {
                    shareModel.imageVideoList.forEach {
                        val uri = context.toGrantedUriString(it)
                        if (uri != null) {
                            list.add(uri)
                        }
                    }
                } else {
                    list.addAll(shareModel.imageVideoList)
                }
                val mixObject = MixObject()
                mixObject.mMediaPaths = list
                mediaContent = MediaContent()
                mediaContent.mMediaObject = mixObject
                request.mMediaContent = mediaContent
            }
            else -> {
                shareContext.reportShareRequest(4)
                return
            }
        }
        // The request is sent only from the completion function, which AnchorInfoCallback calls
        // after the anchor lookup, so sending may happen after shareByMedia has returned.
        shareWithAnchor(request, shareContext) {
            // shoot_way goes into the existing extras or a new Bundle. putShareExtras then reuses
            // that same Bundle, so both keys are sent.
            it.extras = (it.extras ?: Bundle()).apply {
                putString("shoot_way", "game_highlight_cut")
            }
            putShareExtras(it)
            douYinOpenApi.share(it)
            shareContext.reportShareResult()
        }
    }

    private fun putShareExtras(req: BaseReq) {
        // Without a config the app id is an empty string. For example, appId 123 gives
        // mob_extra_params as the JSON of share_from=game_highlight_cut and source_app_id=123.
        val coreDataService = ServiceManager.getService(ICoreDataService::class.java)
        val gameCommonConfig = coreDataService?.config
        val appId = gameCommonConfig?.appId ?: ""
        val extras = req.extras ?: Bundle()
        try {
            val params =
                    hashMapOf(
                            "share_from" to "game_highlight_cut",
                            "source_app_id" to appId
                    )
            extras.putString("mob_extra_params", Gson().toJson(params))
        } catch (e: JSONException) {
        }
        // Reassigned so that a newly created Bundle gets attached, while existing extras keep
        // their other keys.
        req.extras = extras
    }

    /**
     * MicroAppInfo is attached only when the model has one; callerLocalEntry is always set.
     */
    private fun fillShareRequest(request: Share.Request, shareModel: TTShareModel) {
        request.mState = shareModel.state
        request.mHashTagList = shareModel.hashTagList
        request.shareToPublish = shareModel.shareToPublish
        val microAppInfo = MicroAppInfo()
        shareModel.microAppInfo?.let {
            microAppInfo.setAppId(it.appId)
            microAppInfo.setAppTitle(it.appTitle)
            microAppInfo.setAppUrl(it.appUrl)
            microAppInfo.setDescription(it.description)
            request.mMicroAppInfo = microAppInfo
        }
        request.callerLocalEntry = callerEntryActivity
    }

    /**
     * Same as fillShareRequest except for shareToPublish, which the record request does not
     * receive.
     */
    private fun fillRecordRequest(request: OpenRecord.Request, shareModel: TTShareModel) {
        request.mState = shareModel.state
        request.mHashTagList = shareModel.hashTagList
        val microAppInfo = MicroAppInfo()
        shareModel.microAppInfo?.let {
            microAppInfo.setAppId(it.appId)
            microAppInfo.setAppTitle(it.appTitle)
            microAppInfo.setAppUrl(it.appUrl)
            microAppInfo.setDescription(it.description)
            request.mMicroAppInfo = microAppInfo
        }
        request.callerLocalEntry = callerEntryActivity
    }

    private fun shareWithAnchor(request: Share.Request, shareContext: ShareEventReporter, onComplete: (Share.Request) -> Unit) {
        // A fresh AnchorObject is made for each share. AnchorInfoCallback fills it and attaches it
        // to the request only on a successful lookup that carries a business type.
        val anchorObject = AnchorObject()
        // 查找锚点服务实现类
        OptionalServiceManager.getService(AnchorServiceTarget,
            AnchorInfoCallback(shareContext, onComplete, request, anchorObject))
    }

    /**
     * Turns a local path into a content URI string and grants the fixed target package read access
     * to it. Any exception is printed, and the original path is returned instead.
     */
    private fun Context.toGrantedUriString(path: String): String? {
        return runCatching {
            val uri = this@ShareServiceManager.pathToUri(path)
            val targetPackageName = "com.ss.android.ugc.aweme"
            grantUriPermission(targetPackageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri.toString()
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault(path)
    }

    /**
     * An empty path gives null. Otherwise the file is resolved through buildFileUri using the
     * application context rather than the caller's context.
     */
    private fun pathToUri(path: String): Uri? {
        return if (TextUtils.isEmpty(path)) {
            null
        } else {
            val context = ServiceManager.getService(ICoreDataService::class.java).appContext
            context.buildFileUri(File(path))
        }
    }

    /**
     * On API 24 and up it tries the authority packageName.sdk.share.fileprovider, then
     * packageName.osdkcommon.fileprovider, giving null if both throw or the file is null. For
     * package com.example.game, the first authority is com.example.game.sdk.share.fileprovider.
     * Below API 24 it returns a file URI.
     */
    private fun Context.buildFileUri(file: File?): Uri? {
        var uri: Uri? = null
        if (supportsFileProvider()) {
            if (file != null) {
                uri = runCatching {
                    FileProvider.getUriForFile(
                        this,
                        "$packageName.sdk.share.fileprovider",
                        file
                    )
                }.getOrElse {
                    runCatching {
                        FileProvider.getUriForFile(
                            this,
                            "$packageName.osdkcommon.fileprovider",
                            file
                        )
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()
                }
            }
        } else {
            uri = Uri.fromFile(file)
        }
        return uri
    }

    /**
     * API 24 (N) is the threshold used both for building URIs here and for the FileProvider checks
     * in each share route.
     */
    private fun supportsFileProvider(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    /**
     * 应用未安装则跳转H5着陆页面
     *
     * @param context context
     * @param url     URL
     */
    private fun openBrowser(context: Context, url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
