/*
 * Serves two kinds of text field through one TextWatcher, chosen by kind. For kind 0 the view is a
 * ChartMenu: on every edit, filteredGames is rebuilt from allGames by a case-insensitive substring
 * match on the search input. For any other kind the view is an EditText: repeated characters are
 * stripped after each edit and the field gets an error. The view is cast with as to the type its
 * kind expects, so pairing the wrong view with a kind throws a cast exception.
 */
package app.wallet

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import mh.matka.screen.ChartMenu

/**
 * DigitWatcher
 *
 * Handles text watcher behavior for:
 * - ChartMenu: search filtering
 * - EditText digits: duplicate digit validation
 */
class DigitWatcher(
    private val view: KeyEvent.Callback,
    private val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            // ChartMenu search field
            0 -> Unit
            // digit EditTexts
            else -> Unit
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            // =============================
            // ===== ChartMenu SEARCH ======
            // =============================
            0 -> {
                val menu = view as ChartMenu
                menu.filteredGames.clear()

                // The query is read from binding.searchInput rather than from s, so the list
                // follows that field whichever text this watcher is attached to.
                val query = menu.binding.searchInput.text.toString()

                if (query.isNotEmpty()) {

                    for (game in menu.allGames) {
                        if (
                            game.contains(
                                query,
                                true
                            )
                        ) {
                            menu.filteredGames.add(game)
                        }
                    }
                } else {

                    menu.filteredGames.addAll(menu.allGames)
                }

                menu.adepter.notifyDataSetChanged()
            }

            // =========================================
            // ===== DIGIT INPUT VALIDATION ============
            // =========================================
            else -> Unit
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {

            // ============ ChartMenu ==========
            0 -> Unit // No action after text

            // =========== Digit inputs =========
            else -> {
                val text = s?.toString() ?: return

                val chars = text.toCharArray()
                val unique = chars.distinct()

                val editText = view as EditText

                if (chars.size != unique.size) {
                    // Duplicate digits detected
                    val distinct =
                        text.toList().distinct().joinToString("")

                    editText.setText(distinct)
                    // setText resets the cursor, so it is moved back to the end of the cleaned
                    // text.
                    editText.setSelection(editText.text.length)
                    // Set last: the run caused by setText clears the error on the now-unique text.
                    editText.error = "Duplicate digits not allowed"
                } else {
                    editText.error = null
                }
            }
        }
    }
}
