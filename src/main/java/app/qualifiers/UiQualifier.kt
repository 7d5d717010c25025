package app.qualifiers

/** Marks the main-thread Executor binding. */
annotation class UiQualifier
