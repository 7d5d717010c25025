// Stand-in for com.google.firebase.FirebaseCommonRegistrar (firebase-common is not served):
// only safeValue, which app.components.ComponentDispatcher calls.
package com.google.firebase

object FirebaseCommonRegistrar {
    /** [value] with spaces and slashes made underscores, fit for a user-agent token. */
    fun safeValue(value: String): String = value.replace(' ', '_').replace('/', '_')
}
