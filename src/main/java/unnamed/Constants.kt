/*
 * Holds seven strings, each computed once by StringDecoder2.decrypt when the object first
 * initializes, and a property that asks FeedbackMailer for config JSON.
 */
package unnamed

import com.callevex.app.MainApp

object Constants {
    @JvmField
    val firstConstant: String = StringDecoder2.decrypt("")
    @JvmField
    val secondConstant: String = StringDecoder2.decrypt("")
    @JvmField
    val thirdConstant: String = StringDecoder2.decrypt("")
    @JvmField
    val fourthConstant: String = StringDecoder2.decrypt("")
    @JvmField
    val fifthConstant: String = StringDecoder2.decrypt("")
    @JvmField
    val sixthConstant: String = StringDecoder2.decrypt("")
    @JvmField
    val seventhConstant: String = StringDecoder2.decrypt("")
    /**
     * Nothing is cached here: each read calls getKitConfigJson again with the current MainApp.app.
     */
    val cachedValue: String
        get() {
            val app = MainApp.app
            return FeedbackMailer.getKitConfigJson(app)
        }
}
