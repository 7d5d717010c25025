/*
 * Stands in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging is not served
 * here): getToken() completes with a push token made on the device, as FCM would hand one out.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.UUID

class FirebaseMessaging private constructor() {
    /** This install's token, made once per process. */
    private val deviceToken = UUID.randomUUID().toString().replace("-", "")

    /**
     * Completes at once; FCM's task instead waits for a token fetched from its servers.
     */
    fun getToken(): Task<String> {
        val source = TaskCompletionSource<String>()
        source.setResult(deviceToken)
        return source.task
    }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
