/*
 * Filters the bulk digit list on BetBulkActivity as the user types. onTextChanged picks one
 * adapter filter from the mode and the text's length: one digit for modes 0 and 2, two digits for
 * mode 1, three for mode 3, and two for mode 4 or any other value. When the text qualifies, the
 * adapter's callback hides the list if nothing is left. Any other text resets the filter and shows
 * the list again. The before and after hooks do nothing in any mode.
 */
package app.wallet

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import mh.matka.screen.BetBulkActivity

class BetBulkTextWatcher(private val activity: BetBulkActivity, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                val text = s.toString()
                // Only a single digit filters here: "7" calls filterByDigitSum(7), while "" or
                // "12" fall through to resetFilter, so deleting the digit or typing a second one
                // restores the full list.
                if (text.isNotEmpty() && text.length == 1 && s?.get(0)?.isDigit() == true) {
                    val digitSum = text.toInt()
                    activity.digitBulkListAdapter.filterByDigitSum(digitSum) { isEmpty ->
                        activity.rvSingleDigitBulkPoint.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    }
                } else {
                    // Visibility is set back explicitly because an earlier filter may have left
                    // the list hidden.
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }
            1 -> {
                val text = s.toString()
                // The text needs exactly two characters, both digits. "45" is passed as a string
                // to filterByPrefixOrSuffix, while "4" or "4a" resets the list.
                if (text.length == 2 && text.all { it.isDigit() }) {
                    activity.digitBulkListAdapter.filterByPrefixOrSuffix(text) { isEmpty ->
                        activity.rvSingleDigitBulkPoint.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    }
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }
            2 -> {
                val text = s.toString()
                // This uses the same single-digit check as mode 0, but the raw text goes to
                // filterByEdges rather than an Int.
                if (text.length == 1 && text.all { it.isDigit() }) {
                    activity.digitBulkListAdapter.filterByEdges(text) { isEmpty ->
                        activity.rvSingleDigitBulkPoint.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    }
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }
            3 -> {
                val text = s.toString()
                // Three digits such as "123" reach filterByCommonChars, and two or four characters
                // reset the list.
                if (text.length == 3 && text.all { it.isDigit() }) {
                    activity.digitBulkListAdapter.filterByCommonChars(text) { isEmpty ->
                        activity.rvSingleDigitBulkPoint.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    }
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }
            else -> {
                // Mode 4 and any unlisted mode value share this two-digit check, which feeds
                // filterByTwoChars.
                val text = s.toString()
                if (text.length == 2 && text.all { it.isDigit() }) {
                    activity.digitBulkListAdapter.filterByTwoChars(text) { isEmpty ->
                        activity.rvSingleDigitBulkPoint.visibility = if (isEmpty) View.GONE else View.VISIBLE
                    }
                } else {
                    activity.digitBulkListAdapter.resetFilter()
                    activity.rvSingleDigitBulkPoint.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
            4 -> {}
        }
    }

    private fun onEmptyChange1(s: CharSequence, start: Int, count: Int, after: Int) {}

    private fun onEmptyChange2(s: CharSequence, start: Int, count: Int, after: Int) {}

    private fun onEmptyChange3(s: CharSequence, start: Int, count: Int, after: Int) {}

    private fun onEmptyChange4(s: CharSequence, start: Int, count: Int, after: Int) {}

    private fun onEmptyChange5(s: CharSequence, start: Int, count: Int, after: Int) {}

    private fun onEmptyEdit1(s: Editable) {}

    private fun onEmptyEdit2(s: Editable) {}

    private fun onEmptyEdit3(s: Editable) {}

    private fun onEmptyEdit4(s: Editable) {}

    private fun onEmptyEdit5(s: Editable) {}
}
