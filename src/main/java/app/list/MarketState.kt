package app.list

/** A market row's state; StateClickListener picks the closed rows' dialog by it. */
enum class MarketState { CLOSED_GLOBAL, RUNNING, CLOSED_TIME }
