/*
 * Drives ShareService through the IShareService that startHost registers, with the app installed
 * at 180000 unless a test changes it. Each share first clears the host's logged events, so event()
 * finds this share's one event by name. Intents the activity started are taken one at a time, and
 * the request JSON inside them is parsed to check what reached the app. Refusals made before any
 * request return 1. Shares that get further return 0 and report a failure through the model's
 * callback, the share_request event's fail_status, or both.
 */
package jaldalix.optional.share

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.bytedance.ttgame.tob.common.host.base.api.core.HostCoreDataService
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService
import com.bytedance.ttgame.tob.optional.anchor.api.api.AnchorApi
import com.bytedance.ttgame.tob.optional.share.api.IShareService
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult
import com.bytedance.ttgame.tob.optional.share.impl.ShareService
import com.google.gson.JsonObject
import jaldalix.plugin.share.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareServiceTest {
    private lateinit var app: Application
    private lateinit var core: HostCoreDataService
    private lateinit var activity: Activity
    /**
     * JUnit makes a new list for each test. assertResult takes results from the head, so they are
     * checked in the order the callback gave them.
     */
    private val results = mutableListOf<TTShareResult>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        core = startHost(app)
        installApp(app, 180000)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun model(type: TTShareItemType, content: TTShareContentType) = TTShareModel().apply {
        shareType = type
        shareContentType = content
        eventCallBack = TTShareModel.EventCallBack { results.add(it) }
    }

    private fun share(model: TTShareModel): Int {
        core.sentLogs.clear()
        return ServiceManager.getService(IShareService::class.java).share(activity, model)
    }

    /**
     * single fails the test when the event was logged no times, or more than once, since the last
     * share.
     */
    private fun event(name: String): JSONObject = core.sentLogs.single { it.first == name }.second

    private fun sentIntent(): Intent? = shadowOf(activity).nextStartedActivity

    private fun request(intent: Intent?) = JSONObject(intent!!.getStringExtra("request")!!)

    private fun assertResult(code: Int, extraCode: Int, message: Int) {
        val result = results.removeAt(0)
        assertEquals(listOf(code, extraCode, app.getString(message)), listOf(result.code, result.extraCode, result.message))
    }

    @Test
    fun shareIsRefusedBySwitchCloudGameAndMissingClientKey() {
        core.shareSwitch = false
        assertEquals(1, share(model(TTShareItemType.DY, TTShareContentType.VIDEO)))
        assertEquals(1, event("share_request").getInt("fail_status"))

        core.shareSwitch = true
        // With the switch on again, a cloud host is refused with fail_status 8 and a toast.
        core.runningCloud = true
        assertEquals(1, share(model(TTShareItemType.DY, TTShareContentType.VIDEO)))
        assertEquals(8, event("share_request").getInt("fail_status"))
        assertEquals(app.getString(R.string.osdk_string_share_not_support_cloud_game), ShadowToast.getTextOfLatestToast())

        core.runningCloud = false
        // An empty object carries no douyin_key. onPrepare runs again before the share, and the
        // share then fails with status 7.
        core.config.clientKey = JsonObject()
        (ServiceManager.getService(IShareService::class.java) as ShareService).onPrepare(app)
        assertEquals(1, share(model(TTShareItemType.DY, TTShareContentType.VIDEO)))
        assertEquals(7, event("share_request").getInt("fail_status"))
        // The first started Intent would come back here, so null means that none of the three
        // refusals reached the app.
        assertNull(sentIntent())
    }

    @Test
    fun feedShareOfVideosCarriesContentUrisAnchorAndExtras() {
        val model = model(TTShareItemType.DY, TTShareContentType.VIDEO)
        // The file's path becomes a content URI with the file provider's authority and the path
        // under files, since the app's 180000 is above the file-provider floor of 100000.
        model.videoList.add(File(app.filesDir, "a.mp4").path)
        assertEquals(0, share(model))

        val intent = sentIntent()
        val request = request(intent)
        assertEquals("content://jaldalix.plugin.share.sdk.share.fileprovider/files/a.mp4",
            request.getJSONObject("mMediaContent").getJSONObject("mMediaObject").getJSONArray("mVideoPaths").getString(0))
        val anchor = request.getJSONObject("mAnchorInfo")
        assertEquals(listOf(12, "https://example.com/icon.png", "Play the demo"),
            listOf(anchor.getInt("anchorBusinessType"), anchor.getString("anchorIconUrl"), anchor.getString("anchorTitle")))
        // These two travel as the Intent's own extras, not inside the request JSON.
        assertEquals("game_highlight_cut", intent!!.getStringExtra("shoot_way"))
        assertEquals(APP_ID, JSONObject(intent.getStringExtra("mob_extra_params")!!).getString("source_app_id"))
        val result = event("share_result")
        // share_type is "douyin" for DY. share_object_type "video" is the content type's name in
        // lower case. anchor_type 12 is the anchor's business type.
        assertEquals(listOf("douyin", "video", 12, "success", "user-1", "demo_client_key"),
            listOf("share_type", "share_object_type", "anchor_type", "result", "user_id", "client_key").map { result.get(it) })
    }

    @Test
    fun shareToContactsOfLinkReachesTheApp() {
        val model = model(TTShareItemType.DY_IM, TTShareContentType.H5).apply {
            linkUrl = "https://example.com/m"
            title = "T"
            text = "X"
            thumbnailUrl = "https://example.com/t.png"
        }
        assertEquals(0, share(model))
        // text goes to the field spelled discription, and linkUrl goes to html.
        val html = request(sentIntent()).getJSONObject("htmlObject")
        assertEquals(listOf("https://example.com/m", "T", "X", "https://example.com/t.png"),
            listOf("html", "title", "discription", "thumbUrl").map { html.getString(it) })
        assertEquals("h5", event("share_result").getString("share_object_type"))
    }

    @Test
    fun recordPageReachesTheAppWithStateAndHashtags() {
        val model = model(TTShareItemType.DY_CAPTURE, TTShareContentType.VIDEO).apply {
            state = "s1"
            hashTagList = arrayListOf("a", "b")
        }
        assertEquals(0, share(model))
        val intent = sentIntent()!!
        // DY_CAPTURE is sent as an open_record_page request, not as a share, and it still carries
        // the state and the hashtags.
        assertEquals("open_record_page", intent.getStringExtra("request_kind"))
        val request = request(intent)
        assertEquals("s1", request.getString("mState"))
        assertEquals("[\"a\",\"b\"]", request.getJSONArray("mHashTagList").toString())
    }

    @Test
    fun missingAppGivesResultReportAndLandingPage() {
        installApp(app, null)
        // The call itself returns 0. The missing app shows up as callback result -6 with extra
        // code 21001, and as fail_status 2.
        assertEquals(0, share(model(TTShareItemType.DY, TTShareContentType.VIDEO)))
        assertResult(-6, 21001, R.string.osdk_app_uninstall)
        assertEquals(2, event("share_request").getInt("fail_status"))
        // Because startHost's settings turn on not_install_to_open_landing_page, the browser gets
        // the configured URL and exactly one douyin_download_web_open event is logged.
        val browser = sentIntent()!!
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.com/get-the-app"), listOf(browser.action, browser.dataString))
        event("douyin_download_web_open")
    }

    @Test
    fun isDouYinInstallTellsBlockedMissingAndInstalled() {
        val service = ServiceManager.getService(IShareService::class.java)
        assertEquals(0, service.isDouYinInstall(activity))
        installApp(app, null)
        assertEquals(-1, service.isDouYinInstall(activity))
        // The app is still missing, yet the answer is 1: a cloud host gives 1 whatever the install
        // state.
        core.runningCloud = true
        assertEquals(1, service.isDouYinInstall(activity))
    }

    @Test
    fun oldAppVersionRefusesMixedContactsAndRecordPage() {
        // 100000 is below the floors for contacts (110000), the record page (120000) and mixed
        // image-video (170000), so all three models are refused with 21002 and fail_status 6.
        installApp(app, 100000)
        for (model in listOf(model(TTShareItemType.DY, TTShareContentType.IMAGE_VIDEO),
                model(TTShareItemType.DY_IM, TTShareContentType.H5),
                model(TTShareItemType.DY_CAPTURE, TTShareContentType.VIDEO))) {
            assertEquals(0, share(model))
            assertResult(21002, 21002, R.string.osdk_version_unsupported)
            assertEquals(6, event("share_request").getInt("fail_status"))
        }
        assertNull(sentIntent())
    }

    @Test
    fun h5FeedShareReportsUnhandledContent() {
        // An H5 model has no feed share: it gets fail_status 4 and no Intent, yet the call returns
        // 0.
        assertEquals(0, share(model(TTShareItemType.DY, TTShareContentType.H5)))
        assertEquals(4, event("share_request").getInt("fail_status"))
        assertNull(sentIntent())
    }

    @Test
    fun anchorTypeRecordsWhyNoAnchorWasAttached() {
        SettingsJsonParser.setSettings("{}")
        val defaults = ShareFeatureControlConfig.loadConfig()
        // With no share_feature_control_config in the settings, the defaults are no landing page,
        // an empty URL and anchors enabled.
        assertEquals(listOf(false, "", true),
            listOf(defaults.getNotInstallToOpenLandingPage(), defaults.getDouyinLandingPage(), defaults.getEnableShareWithAnchor()))

        // The new settings take effect without onPrepare, so they are read at share time. -4 means
        // that anchors were switched off.
        SettingsJsonParser.setSettings("""{"share_feature_control_config": {"enable_share_with_anchor": false}}""")
        assertEquals(-4, shareVideoAnchorType())
        SettingsJsonParser.setSettings("{}")
        AnchorApi.api().registerAnchor(APP_ID, null)
        // -2 means anchors are on again, but no anchor is registered for APP_ID.
        assertEquals(-2, shareVideoAnchorType())
        ServiceManager.registerService(IAnchorService::class.java, null)
        // The result is -1 with no anchor service, even though the anchor is still unregistered,
        // so the missing service is what gets reported.
        assertEquals(-1, shareVideoAnchorType())
    }

    /**
     * The share must still succeed and reach the app, only without mAnchorInfo. The anchor_type it
     * logs is returned.
     */
    private fun shareVideoAnchorType(): Int {
        assertEquals(0, share(model(TTShareItemType.DY, TTShareContentType.VIDEO)))
        assertFalse(request(sentIntent()).has("mAnchorInfo"))
        return event("share_result").getInt("anchor_type")
    }
}
