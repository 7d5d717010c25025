package app.bid

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import mh.matka.galidisawar.GalidisawarBidActivity

/**
 * Mode picks the filter: 0 is one digit, 1 is two digits, 2 is one digit, 3 is three digits, and
 * any other value is two digits.
 */
internal class DigitBulkTextWatcher(
    private val activity: GalidisawarBidActivity,
    private val mode: Int
) : TextWatcher {
    /**
     * Every before-change step is empty, so only onTextChanged filters.
     */
    override fun beforeTextChanged(p: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
        when (mode) {
            0 -> textStepOne(p, arg1, arg2, arg3)
            1 -> textStepTwo(p, arg1, arg2, arg3)
            2 -> textStepThree(p, arg1, arg2, arg3)
            3 -> textStepFour(p, arg1, arg2, arg3)
            else -> textStepFive(p, arg1, arg2, arg3)
        }


    }

    override fun onTextChanged(p: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
        when (mode) {
            0 -> {
                // A null p turns into the text "null", which fails every check below and resets
                // the list.
                val q = p.toString()
                // Only one digit filters. For example, "7" passes 7 as the sum. Empty, longer or
                // non-digit text resets instead.
                if (q.isNotEmpty() && q.length == 1 && q[0].isDigit()) {
                    val sum = q.toInt()

                    activity.digitBulkListAdapter.filterByDigitSum(sum, SingleDigitVisibility(activity))
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    // SingleDigitVisibility may have set the list GONE, so a reset always makes it
                    // visible again.
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            1 -> {

                val q = p.toString()
                // Needs exactly two digits, such as "45". "4" or "4a" resets.
                if (q.length == 2 && q.all { it.isDigit() }) {

                    activity.digitBulkListAdapter.filterByPrefixOrSuffix(q, SingleDigitVisibility(activity))
                } else {
                    // Reset to show all items
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            2 -> {
                val q = p.toString()
                // Needs exactly one digit, unlike mode 1, which needs two.
                if (q.length == 1 && q.all { it.isDigit() }) {

                    activity.digitBulkListAdapter.filterByEdges(q, SingleDigitVisibility(activity))
                } else {
                    // Reset to show all items
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            3 -> {
                val q = p.toString()
                // Needs exactly three digits, such as "123". Anything else resets.
                if (q.length == 3 && q.all { it.isDigit() }) {
                    activity.digitBulkListAdapter.filterByCommonChars(q, SingleDigitVisibility(activity))
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            else -> {
                val q = p.toString()
                if (q.length == 2 && q.all { it.isDigit() }) {

                    activity.digitBulkListAdapter.filterByTwoChars(q, SingleDigitVisibility(activity))
                } else {
                    // Reset to show all items
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Every after-change step is empty.
     */
    override fun afterTextChanged(p: Editable?) {
        when (mode) {
            0 -> editableStepOne(p)
            1 -> editableStepTwo(p)
            2 -> editableStepThree(p)
            3 -> editableStepFour(p)
            else -> editableStepFive(p)

        }
    }

    private fun textStepOne(p: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
    }

    private fun textStepTwo(p: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
    }

    private fun textStepThree(p: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
    }

    private fun textStepFour(p: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
    }

    private fun textStepFive(p: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
    }

    private fun editableStepOne(p: Editable?) {

    }

    private fun editableStepTwo(p: Editable?) {

    }

    private fun editableStepThree(p: Editable?) {

    }

    private fun editableStepFour(p: Editable?) {

    }

    private fun editableStepFive(p: Editable?) {

    }


}
