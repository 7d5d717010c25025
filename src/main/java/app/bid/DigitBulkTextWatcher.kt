/*
 * Filters the bulk digit list on the bid activity as the user types, with the mode choosing the
 * rule. All the work happens in onTextChanged. Each mode accepts only input of an exact length
 * made wholly of digits, and passes it to one adapter filter together with a
 * SingleDigitVisibility, so the adapter can hide or show rvSingleDigitBulkPoint. Any other input
 * clears the filter and shows the list again. For example, in mode 1, "4" resets the list and "45"
 * filters it.
 */
package app.bid

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import mh.matka.galidisawar.GalidisawarBidActivity

internal class DigitBulkTextWatcher(
    private val activity: GalidisawarBidActivity,
    private val mode: Int
) : TextWatcher {
    /**
     * Dispatches on the same mode numbers as onTextChanged: 0 to 3 each have a helper, and any
     * other value goes to the fifth.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> textStepOne(text, start, count, after)
            1 -> textStepTwo(text, start, count, after)
            2 -> textStepThree(text, start, count, after)
            3 -> textStepFour(text, start, count, after)
            else -> textStepFive(text, start, count, after)
        }


    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                // A null text becomes the string "null", which fails every check below and resets
                // the list.
                val query = text.toString()
                // Mode 0 needs exactly one digit. For example, "7" becomes the Int 7 for
                // filterByDigitSum, while "12", "a" or an empty string reset the list. A single
                // digit always parses, so toInt cannot throw here.
                if (query.isNotEmpty() && query.length == 1 && query[0].isDigit()) {
                    val sum = query.toInt()

                    activity.digitBulkListAdapter.filterByDigitSum(sum, SingleDigitVisibility(activity))
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    // The list is forced visible because an earlier filter may have hidden it
                    // through SingleDigitVisibility.
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            1 -> {

                val query = text.toString()
                // Mode 1 needs two digits, such as "45", passed on as a string. One, three or any
                // non-digit character resets the list.
                if (query.length == 2 && query.all { it.isDigit() }) {

                    activity.digitBulkListAdapter.filterByPrefixOrSuffix(query, SingleDigitVisibility(activity))
                } else {
                    // Reset to show all items
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            2 -> {
                val query = text.toString()
                // Mode 2 needs a single digit, such as "3". It goes to filterByEdges as a string,
                // not as a number.
                if (query.length == 1 && query.all { it.isDigit() }) {

                    activity.digitBulkListAdapter.filterByEdges(query, SingleDigitVisibility(activity))
                } else {
                    // Reset to show all items
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            3 -> {
                val query = text.toString()
                // Mode 3 needs exactly three digits, such as "123". Shorter input while typing,
                // like "12", keeps the full list shown.
                if (query.length == 3 && query.all { it.isDigit() }) {
                    activity.digitBulkListAdapter.filterByCommonChars(query, SingleDigitVisibility(activity))
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }

            else -> {
                val query = text.toString()
                // This branch serves every mode other than 0 to 3 and needs two digits, such as
                // "09". The leading zero is kept because the query stays a string.
                if (query.length == 2 && query.all { it.isDigit() }) {

                    activity.digitBulkListAdapter.filterByTwoChars(query, SingleDigitVisibility(activity))
                } else {
                    // Reset to show all items
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Dispatches on mode the same way as beforeTextChanged.
     */
    override fun afterTextChanged(text: Editable?) {
        when (mode) {
            0 -> editableStepOne(text)
            1 -> editableStepTwo(text)
            2 -> editableStepThree(text)
            3 -> editableStepFour(text)
            else -> editableStepFive(text)

        }
    }

    private fun textStepOne(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun textStepTwo(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun textStepThree(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun textStepFour(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun textStepFive(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun editableStepOne(text: Editable?) {

    }

    private fun editableStepTwo(text: Editable?) {

    }

    private fun editableStepThree(text: Editable?) {

    }

    private fun editableStepFour(text: Editable?) {

    }

    private fun editableStepFive(text: Editable?) {

    }


}
