/*
 * Holds three deciphered strings, computed once on the object's first use.
 */
package unnamed

object RiskSceneNames {
    public val firstText = StringCipher.decrypt("")
    public val secondText = StringCipher.decrypt("")
    public val thirdText = StringCipher.decrypt("")
}
