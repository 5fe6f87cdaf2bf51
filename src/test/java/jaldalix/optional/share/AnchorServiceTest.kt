/*
 * Checks two parts against the host that startHost builds before each test: AnchorService's anchor
 * lookup, whose callback is turned into a list that can be compared, and OpenApiInitConfig, which
 * gives the open SDK the host's device, channel and version info and passes the SDK's events on to
 * the host's sendLog. Tests change the registered anchor and core's fields between calls and check
 * that each answer changes with them.
 */
package jaldalix.optional.share

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.util.Pair
import com.bytedance.applog.AppLog
import com.bytedance.ttgame.tob.common.host.base.api.core.HostCoreDataService
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil
import com.bytedance.ttgame.tob.optional.anchor.api.api.AnchorApi
import com.bytedance.ttgame.tob.optional.anchor.api.callback.DYAnchorCallBack
import com.bytedance.ttgame.tob.optional.anchor.impl.AnchorService
import com.bytedance.ttgame.tob.optional.share.impl.utils.OpenApiInitConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The anchor lookup, and the host info and events that the open SDK gets from the plug-in. */
@RunWith(RobolectricTestRunner::class)
class AnchorServiceTest {
    private lateinit var core: HostCoreDataService

    @Before
    fun setUp() {
        core = startHost(RuntimeEnvironment.getApplication())
    }

    /**
     * The list is read as soon as getAnchorInfo returns, so a callback that fires later leaves it
     * empty and the asserts fail; a null anchor or throwable gives a null entry.
     */
    private fun anchorResult(): List<Any?> {
        var result: List<Any?> = emptyList()
        AnchorService().getAnchorInfo(APP_ID, null, DYAnchorCallBack { code, anchor, throwable ->
            result = listOf(code, anchor?.anchorTitle, throwable?.message)
        })
        return result
    }

    @Test
    fun getAnchorInfoAnswersAnchorErrorOrCloudRefusal() {
        assertEquals(listOf(0, "Play the demo", null), anchorResult())
        AnchorApi.api().registerAnchor(APP_ID, null)
        assertEquals(listOf(-1, null, "no anchor for app cloud id $APP_ID"), anchorResult())
        // No anchor is registered at this point, yet the code is -2, not -1: a running cloud host
        // gives -2 even with the anchor missing.
        core.runningCloud = true
        assertEquals(-2, anchorResult()[0])
    }

    @Test
    fun openApiInitConfigGivesHostInfoAndForwardsEvents() {
        val app = RuntimeEnvironment.getApplication()
        // The channel asserted below, "local_test", is expected with the app marked debuggable.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val config = OpenApiInitConfig(Robolectric.buildActivity(Activity::class.java).get())
        val host = config.getHostInfo()
        assertEquals(HashUtil.longHashCode(AppLog.getDid()).toString(), host.getDeviceId())
        assertEquals(listOf("local_test", "3.2.0", "320"), listOf(host.getChannel(), host.getVersionName(), host.getVersionCode()))
        // The host object is the same one as above, so the version values are read from core on
        // each call; a null pair gives two empty strings.
        core.hostVersion = null
        assertEquals(listOf("", ""), listOf(host.getVersionName(), host.getVersionCode()))

        val params = JSONObject().put("k", "v")
        config.getEventService().sendEventV3("sdk_event", params)
        assertEquals(Pair.create("sdk_event", params), core.sentLogs.last())
    }
}
