/*
 * Thin wrapper over Log.e. A null message is logged as "null".
 */
package app.util

import android.util.Log

object AppLog {
    /** Logs [message] at error level under [tag]. */
    fun error(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }
}
