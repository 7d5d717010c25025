package app.text

/** The single main-thread component that ComponentDispatcher kind 7 hands out. */
object TextFormatter
