package app.qualifiers

/** Marks the background Executor binding. */
annotation class BackgroundQualifier
