package app.detail

/** Listener slot of the detail list rows; no row calls it. */
interface DetailClickCallback
