/*
 * Builds the host side that the plug-in needs and drives it as a game would. startHost registers
 * the core data service, the share settings and an anchor under APP_ID, then the share and anchor
 * services, and prepares the share service last. installApp puts the short-video app on the device
 * at a given version, or removes it. The run test uses both and prints, for each share, the return
 * value, the results given to the model's callback, every Intent the activity started and every
 * event the host logged.
 */
package jaldalix.optional.share

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.util.Pair
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.bytedance.ttgame.tob.common.host.base.api.core.GameCommonConfig
import com.bytedance.ttgame.tob.common.host.base.api.core.HostCoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.anchor.api.IAnchorService
import com.bytedance.ttgame.tob.optional.anchor.api.api.AnchorApi
import com.bytedance.ttgame.tob.optional.anchor.api.model.DyAnchor
import com.bytedance.ttgame.tob.optional.anchor.impl.AnchorService
import com.bytedance.ttgame.tob.optional.share.api.IShareService
import com.bytedance.ttgame.tob.optional.share.api.TTShareContentType
import com.bytedance.ttgame.tob.optional.share.api.TTShareItemType
import com.bytedance.ttgame.tob.optional.share.api.TTShareModel
import com.bytedance.ttgame.tob.optional.share.api.TTShareResult
import com.bytedance.ttgame.tob.optional.share.impl.ShareService
import com.google.gson.JsonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * This one value is the config's appId, the anchor's registration key and the id that the tests
 * look anchors up by.
 */
const val APP_ID = "demo_app"

/** The host app's part: what it sets up and registers before a game calls the plug-in. */
fun startHost(app: Application): HostCoreDataService {
    val core = HostCoreDataService().apply {
        appContext = app
        config = GameCommonConfig().apply {
            appId = APP_ID
            // ShareServiceTest empties this object and calls onPrepare again before it gets fail
            // status 7, so the key is taken up when the service is prepared.
            clientKey = JsonObject().apply { addProperty("douyin_key", "demo_client_key") }
        }
        userId = "user-1"
        // Reaches the open SDK as version name "3.2.0" and version code "320".
        hostVersion = Pair("3.2.0", 320)
    }
    ServiceManager.registerService(ICoreDataService::class.java, core)
    // With the landing page switched on, a share made while the app is missing opens this URL in
    // the browser.
    SettingsJsonParser.setSettings("""{"share_feature_control_config":
        {"not_install_to_open_landing_page": true, "douyin_landing_page": "https://example.com/get-the-app"}}""")
    AnchorApi.api().registerAnchor(APP_ID, DyAnchor().apply {
        // Set as a string here, but it reaches the request and the anchor_type event as the number
        // 12.
        anchorBusinessType = "12"
        anchorIcon = DyAnchor.AnchorIcon().apply { urlList = listOf("https://example.com/icon.png") }
        anchorTitle = "Play the demo"
        anchorContent = "A game anchor"
    })
    val shareService = ShareService()
    ServiceManager.registerService(IShareService::class.java, shareService)
    ServiceManager.registerService(IAnchorService::class.java, AnchorService())
    // Comes last, after the core service that holds the client key and the share service itself
    // are registered.
    shareService.onPrepare(app)
    return core
}

/** The device's part: the short-video app at the given version, or none. */
fun installApp(app: Application, versionCode: Long?) {
    val pm = shadowOf(app.packageManager)
    // Removing the package first leaves at most one copy. A null versionCode leaves the app
    // uninstalled, and DouYinOpenApi then reads version -1.
    pm.removePackage(DouYinOpenApi.APP_PACKAGE)
    if (versionCode != null) {
        pm.installPackage(PackageInfo().apply {
            packageName = DouYinOpenApi.APP_PACKAGE
            longVersionCode = versionCode
        })
    }
}

/**
 * Runs the plug-in as a host app would, with Robolectric as the Android host:
 * mvn -B test -Dtest=ShareHostExample
 */
@RunWith(RobolectricTestRunner::class)
class ShareHostExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val core = startHost(app)
        // 180000 is at or above every feature floor in DouYinOpenApi, the highest of which is
        // 170000 for mixed shares.
        installApp(app, 180000)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shareService = ServiceManager.getService(IShareService::class.java)

        println("isDouYinInstall: ${shareService.isDouYinInstall(activity)}")
        val videos = listOf("clip1.mp4", "clip2.mp4").map { File(app.filesDir, it).apply { writeText(it) }.path }
        show("feed share of two videos", core, activity, TTShareModel().apply {
            shareType = TTShareItemType.DY
            shareContentType = TTShareContentType.VIDEO
            videoList.addAll(videos)
            hashTagList = arrayListOf("demo", "highlight")
        })
        show("share of a link to contacts", core, activity, TTShareModel().apply {
            shareType = TTShareItemType.DY_IM
            shareContentType = TTShareContentType.H5
            linkUrl = "https://example.com/match/42"
            title = "Match 42"
            text = "Watch my match"
            thumbnailUrl = "https://example.com/match/42.png"
        })
        // The third share then takes the missing-app path: a result with code -6 and the landing
        // page opened in the browser.
        installApp(app, null)
        show("feed share with the app uninstalled", core, activity, TTShareModel().apply {
            shareType = TTShareItemType.DY
            shareContentType = TTShareContentType.VIDEO
            videoList.addAll(videos)
        })
    }

    private fun show(what: String, core: HostCoreDataService, activity: Activity, model: TTShareModel) {
        val results = mutableListOf<TTShareResult>()
        // Replaces any callback the model had, so results holds only this share's results.
        model.eventCallBack = TTShareModel.EventCallBack { results.add(it) }
        core.sentLogs.clear()
        println("\n== $what\nshare returned ${ServiceManager.getService(IShareService::class.java).share(activity, model)}")
        results.forEach { println("TTShareResult(${it.code}, ${it.extraCode}, ${it.message})") }
        // nextStartedActivity removes each Intent it returns, and the sequence stops at the first
        // null, so each started Intent is printed once and the next call starts with none.
        generateSequence { shadowOf(activity).nextStartedActivity }.forEach { printIntent(it) }
        core.sentLogs.forEach { println("event ${it.first} ${it.second}") }
    }

    private fun printIntent(intent: Intent) {
        println("Intent ${intent.action} package=${intent.`package`} data=${intent.data}")
        intent.extras?.let { extras -> extras.keySet().sorted().forEach { println("  $it = ${extras.get(it)}") } }
    }
}
