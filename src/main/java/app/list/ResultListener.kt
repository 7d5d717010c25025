package app.list

/** Listener type DateResultAdapter takes for its rows; the chart screens pass none. */
interface ResultListener
