/*
 * Holds a kind code and a volatile shared instance slot, so a write to instance is seen by all
 * threads.
 */
package app.services

/** The process-wide registry the service provider is built with; [instance] is made once. */
class CommonUtils(val kind: Int) {
    companion object {
        @Volatile
        @JvmField
        var instance: CommonUtils? = null
    }
}
