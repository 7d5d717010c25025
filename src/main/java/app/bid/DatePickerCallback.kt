package app.bid

import mh.matka.galidisawar.GalidisawarEvmeRenActivity

// mode 0 stores the picked date as the from-date, any other mode as the to-date
class DatePickerCallback(
    private val activity: GalidisawarEvmeRenActivity,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(date: String) {
        // The stored date and its label are set together, so the label always shows what the load
        // button will send.
        when (mode) {
            0 -> {
                activity.fromDate = date
                activity.binding.fromDateView.text = date
            }


            else -> {
                activity.toDate = date
                activity.binding.toDateView.text = date
            }
        }
    }
}
