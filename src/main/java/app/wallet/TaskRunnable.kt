/*
 * Runs one of several small jobs, picked by kind, against target. Target must be the type that
 * kind casts it to, or the cast throws ClassCastException. Kinds with no branch, such as 3 to 6 or
 * 8, do nothing.
 */
package app.wallet

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import dispatch.PendingDispatch
import events.EventReporter
import fields.FormField
import fields.InputField
import messaging.IntentTask
import mh.matka.screen.MainActivity
import mh.matka.screen.NotificationPermissionActivity
import mh.matka.screen.PhoneVerifyActivity
import mh.matka.screen.Splash
import support.ComponentResolver
import support.DeferredTask

class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val splash = target as Splash
                // This is a case-sensitive match against "true"; a missing login value reads as an
                // empty string and falls through to the notification check.
                if (splash.getSharedPreferences("dhan555", Context.MODE_PRIVATE).getString("login", "").equals("true", false)) {
                    val intent = Intent(splash.applicationContext, MainActivity::class.java)
                    intent.putExtra("m_pin", "pin")
                    splash.startActivity(intent)
                    splash.finish()
                } else if (NotificationManagerCompat.from(splash).areNotificationsEnabled()) {
                    splash.startActivity(Intent(splash.applicationContext, PhoneVerifyActivity::class.java))
                    splash.finish()
                } else {
                    splash.startActivity(Intent(splash.applicationContext, NotificationPermissionActivity::class.java))
                    splash.finish()
                }
            }
            1 -> {
                val componentResolver = target as ComponentResolver
                // Holding the queue's lock while iterating keeps other code that synchronizes on
                // it from changing the queue mid-write.
                synchronized(componentResolver.queue) {
                    val edit = componentResolver.prefs.edit()
                    val key = componentResolver.key
                    val sb = StringBuilder()
                    for (item in componentResolver.queue) {
                        sb.append(item)
                        // Every item, including the last, is followed by the separator, so items a
                        // and b give "a,b," for a comma separator; commit() writes synchronously
                        // on this thread.
                        sb.append(componentResolver.separator)
                    }
                    edit.putString(key, sb.toString()).commit()
                }
            }
            2 -> {
                val intentTask = target as IntentTask
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.intent.action + " finishing.")
                // After the timeout warning, the result is set to null rather than to any
                // processing outcome.
                intentTask.completion.setResult(null)
            }
            7 -> {
                val pendingDispatch = target as PendingDispatch
                val callback = pendingDispatch.callback
                if (callback != null) {
                    // Nothing happens when no callback is set; otherwise the callback receives the
                    // stored position and view, with true.
                    callback.onDispatch(pendingDispatch.position, pendingDispatch.view, true)
                }
            }
            9 -> {
                val eventReporter = target as EventReporter
                val eventTask = DeferredTask(13, eventReporter)
                eventReporter.store.post(eventTask)
            }
            10 -> (target as FormField).setIconVisible(true)
            11 -> {
                val autoCompleteInputField = target as InputField
                val showing = autoCompleteInputField.autoComplete.isPopupShowing
                autoCompleteInputField.setDropDownVisible(showing)
                autoCompleteInputField.popupShown = showing
            }
        }
    }
}
