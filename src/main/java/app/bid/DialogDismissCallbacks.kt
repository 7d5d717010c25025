package app.bid

import app.network.ErrorListener
import app.network.NetworkError
import app.network.ResponseListener
import app.spans.LoadingDialog
import app.util.AppLog

// Dismisses the loading dialog once a request has finished, with or without an error.
class DialogDismissCallbacks(val dialogRef: LoadingDialog, val variant: Int) : ErrorListener, ResponseListener {
    override fun onError(error: NetworkError) {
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

    override fun onSuccess(response: Any?) {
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
