package dispatch

import android.view.View

/** A dispatch of [view] at [position] waiting to be handed to [callback]. */
class PendingDispatch(val callback: DispatchCallback?, val position: Int, val view: View)
