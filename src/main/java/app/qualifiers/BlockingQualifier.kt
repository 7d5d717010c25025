package app.qualifiers

/** Marks the blocking Executor binding. */
annotation class BlockingQualifier
