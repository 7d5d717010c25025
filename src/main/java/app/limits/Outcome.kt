package app.limits

/** The outcome a [LimitConfig] gives a status code for. */
interface Outcome
