/*
 * Declares one method that accepts a DeferredTask for later handling.
 */
package store

import support.DeferredTask

/** Takes the tasks an events.EventReporter posts. */
interface EventStore {
    fun post(task: DeferredTask)
}
