package app.qualifiers

/** Marks the lightweight Executor binding. */
annotation class LightweightQualifier
