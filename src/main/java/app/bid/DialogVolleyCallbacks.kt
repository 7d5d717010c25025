/*
 * Implements a Volley success and error listener pair for JSON-array requests that closes a
 * loading dialog however the request ends. Both callbacks branch on kind, but every branch
 * dismisses the dialog. The error branches differ only in whether the stack trace comes before or
 * after the dismiss, and in whether the message also goes to Logcat or VolleyLog.
 */
package app.bid

import android.util.Log

import org.json.JSONArray

import app.spans.LoadingDialog
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.VolleyLog

// Closes the given loading dialog when a request finishes; [kind] selects the screen's error handling.
class DialogVolleyCallbacks(val dialog: LoadingDialog, val kind: Int) :
    Response.ErrorListener, Response.Listener<JSONArray> {

    /**
     * The array is never read, and kind 4 takes the same dismiss-only path as every other kind, so
     * a successful response only closes the dialog.
     */
    override fun onResponse(response: JSONArray?) {
        when (kind) {
            4 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()

            }
        }
    }

    /**
     * Kinds 0 and 6 also log the message under the STAR_CHART_REQUEST_ERROR tag. For example, kind
     * 6 dismisses, prints the trace, then logs "Volley error: " plus the message. Kinds 1 to 4 and
     * 7 to 10 and any unknown kind only print the trace.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                error.printStackTrace()
                Log.e("STAR_CHART_REQUEST_ERROR", "Volley error: ${error.message}")
            }

            1 -> {
                dialog.dismiss()
                error.printStackTrace()
            }

            2 -> {
                dialog.dismiss()
                error.printStackTrace()
            }

            3 -> {
                error.printStackTrace()
                dialog.dismiss()
            }

            // Kind 5 logs through VolleyLog and prints no stack trace.
            5 -> {
                VolleyLog.e("Error: ", error.message)
                dialog.dismiss()
            }

            6 -> {
                dialog.dismiss()
                error.printStackTrace()
                Log.e("STAR_CHART_REQUEST_ERROR", "Volley error: ${error.message}")
            }

            7 -> {
                error.printStackTrace()
                dialog.dismiss()
            }

            8 -> {
                error.printStackTrace()
                dialog.dismiss()
            }

            9 -> {
                error.printStackTrace()
                dialog.dismiss()
            }

            10 -> {
                error.printStackTrace()
                dialog.dismiss()
            }

            else -> {
                error.printStackTrace()
                dialog.dismiss()
            }
        }
    }
}
