package callbacks

/** The listener TextHelper.startCheckedListener is handed. */
interface MarketStateClickListener
