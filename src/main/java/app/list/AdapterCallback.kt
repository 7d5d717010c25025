package app.list

/** Passed to ResultAdapter by its screens; the adapter calls nothing on it. */
interface AdapterCallback
