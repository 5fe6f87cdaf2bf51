package jaldalix.optional.share

/**
 * Gives the share feature settings the host holds under ShareFeatureControlConfig's key.
 */
object ShareSettingsManager {
    fun getSettings(): ShareFeatureControlConfig = ShareFeatureControlConfig.loadConfig()
}
