/*
 * Immutable holder for an optional item, form and pay app, each null by default. toString joins
 * decoded labels with each field's text.
 */
package unnamed

data class PayEntryState(
        val entry: ItemModel? = null,
        val formInfo: BaseForm? = null,
        val pay: PayApp? = null
) {

    override fun toString(): String {
        return StringDecoder2.decrypt("") + entry +
                StringDecoder2.decrypt("") + formInfo +
                StringDecoder2.decrypt("") + pay +
                ")"
    }
}
