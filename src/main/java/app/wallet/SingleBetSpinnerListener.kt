package app.wallet

import android.view.View
import android.widget.AdapterView
import mh.matka.screen.SingleBet

class SingleBetSpinnerListener(
    private val bet: SingleBet
) : AdapterView.OnItemSelectedListener {

    /**
     * Both title fields are relabelled on every selection change; position 0 (the OPEN
     * session, whose first value is sent as open_digit and second as close_pana) selects the first
     * pair of labels.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val title1 = if (position == 0) "Open Digit" else "Close Digit"
        bet.titleOpenPana.text = title1

        val title2 = if (position == 0) "Close Pana" else "Open Pana"
        bet.titleClosePana.text = title2
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
