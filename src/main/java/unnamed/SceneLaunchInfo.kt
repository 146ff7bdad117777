/*
 * Holds what a scene launch needs: the scene name, an optional intent, the normal notification
 * payload and optional dialog parameters. equals and hashCode compare all four fields by value, so
 * two instances with equal fields behave as the same key in hash-based collections.
 */
package unnamed

import android.content.Intent

class SceneLaunchInfo(
    val scene: String,
    val extData: Intent? = null,
    val normalInfo: NotificationPayload,
    val bigInfo: DialogParams? = null
) {
    override fun toString(): String {
        return vQZWLV9.Dj2fj3d8("") + scene +
                vQZWLV9.Dj2fj3d8("") + extData +
                vQZWLV9.Dj2fj3d8("") + normalInfo +
                vQZWLV9.Dj2fj3d8("") + bigInfo +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val pw = other as SceneLaunchInfo
        if (scene != pw.scene) return false
        if (extData != pw.extData) return false
        if (normalInfo != pw.normalInfo) return false
        if (bigInfo != pw.bigInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scene.hashCode()
        // Null optional fields hash as 0, which fits equals treating two nulls as equal.
        result = 31 * result + (extData?.hashCode() ?: 0)
        result = 31 * result + normalInfo.hashCode()
        result = 31 * result + (bigInfo?.hashCode() ?: 0)
        return result
    }
}
