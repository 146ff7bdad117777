/*
 * Callback contract with one method that is handed a PayApp.
 */
package unnamed

interface AppListener {
    fun onAppEvent(app: PayApp)
}
