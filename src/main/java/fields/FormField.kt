/*
 * One-method contract for showing or hiding a field's icon.
 */
package fields

/** A form field with an icon that can be shown or hidden. */
interface FormField {
    fun setIconVisible(visible: Boolean)
}
