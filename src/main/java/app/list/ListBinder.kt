package app.list

/** Marks a class that rebuilds a registrar's component list (ComponentPolicy.processComponents). */
interface ListBinder
