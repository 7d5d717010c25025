// Stand-in for com.google.firebase.datatransport.TransportRegistrar (firebase-datatransport is not served):
// the three transport factories app.components.ComponentDispatcher asks for. There is no event
// transport in this build, so each says so.
package com.google.firebase.datatransport

import app.di.ComponentResolver

object TransportRegistrar {
    /**
     * Throws, whereas Firebase's registrar supplies a working TransportFactory from the transport
     * runtime.
     */
    fun transportFactory(resolver: ComponentResolver): Any =
        throw UnsupportedOperationException("No event transport in this build")

    fun legacyTransportFactory(resolver: ComponentResolver): Any =
        throw UnsupportedOperationException("No event transport in this build")

    fun backendTransportFactory(resolver: ComponentResolver): Any =
        throw UnsupportedOperationException("No event transport in this build")
}
