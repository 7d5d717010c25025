/*
 * Callback that receives a position, its view and a boolean flag.
 */
package dispatch

import android.view.View

/** Receives a PendingDispatch. */
interface DispatchCallback {
    fun onDispatch(position: Int, view: View, flag: Boolean)
}
