// Stand-in for com.google.firebase.installations.FirebaseInstallationsRegistrar (firebase-installations
// is not served): the installations factory app.components.ComponentDispatcher asks for. There is no
// installations service in this build, so it says so.
package com.google.firebase.installations

import app.di.ComponentResolver

object FirebaseInstallationsRegistrar {
    /**
     * Throws; Firebase's registrar builds a FirebaseInstallations instance here.
     */
    fun createInstallations(resolver: ComponentResolver): Any =
        throw UnsupportedOperationException("No installations service in this build")
}
