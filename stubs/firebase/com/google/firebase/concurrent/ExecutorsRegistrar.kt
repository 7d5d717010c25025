// Stand-in for com.google.firebase.concurrent.ExecutorsRegistrar (firebase-common is not served):
// the three shared executor pools that app.components.ComponentDispatcher hands out, each made on first use.
package com.google.firebase.concurrent

import com.google.firebase.components.Lazy
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsRegistrar {
    @JvmField
    val BG_EXECUTOR = Lazy<ScheduledExecutorService> { Executors.newScheduledThreadPool(4) }

    /**
     * Eight fixed threads here; Firebase's blocking executor is a cached pool that grows as
     * needed.
     */
    @JvmField
    val BLOCKING_EXECUTOR = Lazy<ScheduledExecutorService> { Executors.newScheduledThreadPool(8) }

    @JvmField
    val LITE_EXECUTOR = Lazy<ScheduledExecutorService> {
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors())
    }
}
