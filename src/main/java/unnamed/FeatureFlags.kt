/*
 * Holds one file-level boolean flag that stays false until setFeatureEnabled changes it.
 */
@file:JvmName("FeatureFlags")

package unnamed

private var featureFlag = false

fun isFeatureEnabled(): Boolean = featureFlag

fun setFeatureEnabled(enabled: Boolean) {
    featureFlag = enabled
}
