/*
 * Declares one no-argument dispose() method that implementers must provide.
 */
package unnamed

interface Disposable {
    fun dispose()
}
