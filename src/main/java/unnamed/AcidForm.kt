/*
 * Wraps the given acids string as a form by writing it through putString.
 */
package unnamed

class AcidForm(acids: String) : FormBase<AcidForm>() {
    init {
        putString(acids)
    }
}
