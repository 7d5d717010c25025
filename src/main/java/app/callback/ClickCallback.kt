package app.callback

/** A list row click handler passed to the adapters (none of them calls it yet). */
interface ClickCallback
