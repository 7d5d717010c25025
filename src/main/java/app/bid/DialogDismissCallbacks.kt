/*
 * Implements both Volley listener interfaces in one object, so a single instance can serve as the
 * success callback and the error callback around one LoadingDialog.
 */
package app.bid

import app.spans.LoadingDialog
import app.util.AppLog
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONArray

// Dismisses the loading dialog once a request has finished, with or without an error.
class DialogDismissCallbacks(val dialogRef: LoadingDialog, val variant: Int) : Response.ErrorListener, Response.Listener<JSONArray> {
    /**
     * Every variant logs the error message and dismisses the dialog; the variant code makes no
     * difference in the current branches.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (variant) {
            0 -> {
                AppLog.error("Error: ", error.message)
                dialogRef.dismiss()
            }

            1 -> {
                AppLog.error("Error: ", error.message)
                dialogRef.dismiss()
            }
            else -> {
                AppLog.error("Error: ", error.message)
                dialogRef.dismiss()
            }
        }
    }

    /**
     * The response array is ignored; only the dialog is dismissed, whatever the variant.
     */
    override fun onResponse(response: JSONArray?) {
        when (variant) {
            0 -> {
                dialogRef.dismiss()
            }

            1 -> {
                dialogRef.dismiss()
            }
            else -> {
                dialogRef.dismiss()
            }
        }
    }

}
