/*
 * Builds the share targets for a piece of text, passing ShareTargetBuilder a fixed list of
 * preferred packages and an optional error callback. The text is logged only inside DebugRunner's
 * debug check, with ApiConfig.baseUrl as the tag. A null result from build becomes an empty list,
 * so callers never receive null.
 */
package unnamed

import android.app.Activity

object ShareHelper {

    fun buildShareTargets(
        activity: Activity,
        shareContent: String,
        shareFailCallback: ShareTargetBuilder.ErrorCallback? = null
    ): List<ShareTargetItem> {

        DebugRunner.runIfDebug {
            LogUtil.logDebug(ApiConfig.baseUrl, StringCipher.decrypt("") + shareContent)
        }

        // shareFailCallback defaults to null and is forwarded unchanged to setErrorCallback.
        return ShareTargetBuilder(activity, StringCipher.decrypt(""))
            .setText(shareContent)
            .setErrorCallback(shareFailCallback)
            .setPreferredPackages(

                listOf(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )


            )
            .build() ?: arrayListOf()
    }



}
