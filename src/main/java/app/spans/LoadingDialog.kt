/*
 * Dialog whose only content is a ProgressBar. Back cannot cancel it, so code must dismiss it.
 */
package app.spans

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A spinner shown while a request is on its way.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
