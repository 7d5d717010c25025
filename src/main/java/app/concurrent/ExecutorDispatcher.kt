package app.concurrent

import java.util.concurrent.Executor

/** Runs dispatched work on [executor]. */
class ExecutorDispatcher(val executor: Executor)
