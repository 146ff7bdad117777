/*
 * Wraps the given string in a FormBase by storing it through putString at construction.
 */
package unnamed

class AcidString(acids: String) : FormBase<AcidString>() {
    init {
        putString(acids)
    }
}
