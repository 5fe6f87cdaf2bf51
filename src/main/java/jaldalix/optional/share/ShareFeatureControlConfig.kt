/*
 * Holds the share feature switches read from remote settings. SerializedName maps the JSON keys
 * onto the private fields, and the getters and setters expose them. loadConfig parses the settings
 * entry and falls back to a default instance when the parser returns null.
 */
package jaldalix.optional.share

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser
import com.google.gson.annotations.SerializedName

class ShareFeatureControlConfig {

    @SerializedName("not_install_to_open_landing_page")
    private var notInstallToOpenLandingPage: Boolean = false

    @SerializedName("douyin_landing_page")
    private var douyinLandingPage: String = ""

    fun setDouyinLandingPage(douyinLandingPage: String) {
        this.douyinLandingPage = douyinLandingPage
    }

    fun getDouyinLandingPage(): String {
        return douyinLandingPage
    }

    /**
     * Defaults to true, so anchor sharing stays on when the settings omit this key.
     */
    @SerializedName("enable_share_with_anchor")
    private var enableShareWithAnchor: Boolean = true

    fun setNotInstallToOpenLandingPage(notInstallToOpenLandingPage: Boolean) {
        this.notInstallToOpenLandingPage = notInstallToOpenLandingPage
    }

    fun getNotInstallToOpenLandingPage(): Boolean {
        return notInstallToOpenLandingPage
    }

    fun setEnableShareWithAnchor(enableShareWithAnchor: Boolean) {
        this.enableShareWithAnchor = enableShareWithAnchor
    }

    fun getEnableShareWithAnchor(): Boolean {
        return enableShareWithAnchor
    }

    companion object {
        private val SETTINGS_KEY = "share_feature_control_config"

        /**
         * The fallback has the landing-page switch off, an empty landing page and anchor sharing
         * on.
         */
        fun loadConfig(): ShareFeatureControlConfig {
            return SettingsJsonParser.parse(ShareFeatureControlConfig::class.java, SETTINGS_KEY)
                ?: // 返回默认的配置
                ShareFeatureControlConfig()
        }
    }

}
