/*
 * Rejects repeated characters in SingleBet's single-digit field after each edit. Mode 0 and every
 * other mode run the same check in afterTextChanged, while the before and on hooks do nothing. The
 * check compares the number of characters with the number of distinct characters and trims the
 * text when they differ.
 */
package app.wallet

import android.text.Editable
import android.text.TextWatcher
import mh.matka.screen.SingleBet

class SingleBetTextWatcher(private val bet: SingleBet, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                s?.let {
                    val text = it.toString()
                    // Invalidate if duplicate digits
                    val chars = text.toCharArray()
                    // The set keeps each character once: "121" has 3 characters but only 2
                    // distinct ones, so it counts as a repeat.
                    val count = chars.toSet().size
                    if (chars.size != count) {
                        bet.autocompleteSingleDigit.error = "Duplicate digits not allowed"
                        // Only the last character is removed, for example "121" becomes "12"; the
                        // error text stays visible on the field.
                        bet.autocompleteSingleDigit.setText(text.dropLast(1))
                        // The cursor is moved to the end of the shortened text so typing continues
                        // after it.
                        bet.autocompleteSingleDigit.setSelection(bet.autocompleteSingleDigit.text.length)
                    } else {
                        // Clears an earlier error once the text has no repeats, including when it
                        // is empty.
                        bet.autocompleteSingleDigit.error = null
                    }
                }
            }
            else -> {
                // Any mode other than 0 applies the same duplicate check to the same field.
                s?.let {
                    val text = it.toString()
                    val chars = text.toCharArray()
                    val count = chars.toSet().size
                    if (chars.size != count) {
                        bet.autocompleteSingleDigit.error = "Duplicate digits not allowed"
                        bet.autocompleteSingleDigit.setText(text.dropLast(1))
                        bet.autocompleteSingleDigit.setSelection(bet.autocompleteSingleDigit.text.length)
                    } else {
                        bet.autocompleteSingleDigit.error = null
                    }
                }
            }
        }
    }

    private fun onEmptyChange1(s: CharSequence, start: Int, before: Int, count: Int) {}

    private fun onEmptyChange2(s: CharSequence, start: Int, before: Int, count: Int) {}

    private fun onEmptyChange3(s: CharSequence, start: Int, before: Int, count: Int) {}

    private fun onEmptyChange4(s: CharSequence, start: Int, before: Int, count: Int) {}
}
