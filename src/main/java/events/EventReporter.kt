package events

import store.EventStore

/** Reports events through [store]. */
class EventReporter(val store: EventStore)
