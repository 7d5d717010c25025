package support

/** Work of a given [kind] on [target], posted to an events.EventStore. */
class DeferredTask(val kind: Int, val target: Any)
