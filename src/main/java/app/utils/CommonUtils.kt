/*
 * Per-activity helper wrapping the shared "dhan555" preferences file and the Toast and Log calls,
 * so screens use one object for them.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast

/**
 * The screens' helper (`cmn`): the signed-in user's preferences, messages and logging.
 */
class CommonUtils(private val activity: Activity) {

    /** The user's preferences file, written at signup and login. */
    fun getPrefs(): SharedPreferences = activity.getSharedPreferences("dhan555", Context.MODE_PRIVATE)

    fun showToast(message: String?) {
        // Short toast for brief notices. showMessage is used when the text should stay longer.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** A message that stays longer than a toast, for the result of an action. */
    fun showMessage(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    fun log(message: String?) {
        // Logs at debug level under the tag "matka". A null message prints "null".
        Log.d("matka", message.toString())
    }
}
