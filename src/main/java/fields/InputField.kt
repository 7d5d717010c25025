/*
 * Contract for fields whose suggestion drop-down the caller shows or hides and whose shown state
 * it records.
 */
package fields

import android.widget.AutoCompleteTextView

/** An input field with a drop-down of suggestions. */
interface InputField {
    val autoComplete: AutoCompleteTextView

    /** Whether the drop-down was showing when last checked. */
    var popupShown: Boolean

    fun setDropDownVisible(visible: Boolean)
}
