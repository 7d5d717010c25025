/*
 * A ViewPager page transformer that chooses one of several page animations from an integer type
 * and sets pivot, rotation, scale, translation and alpha on each page as it scrolls. The styling
 * constructor always yields type 5, which falls through to the default zoom-out effect. Position
 * is the page's offset from the centred slot: 0 is centred, and -1 or 1 is one page away.
 */
package app.calendar

import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import androidx.core.util.Preconditions
import androidx.viewpager.widget.ViewPager

class CalendarItemStyle(val type: Int) : ViewPager.PageTransformer {

    // Only the insets are validated; the other values are not kept
    constructor(
        backgroundColor: ColorStateList?,
        todayBackground: ColorStateList?,
        rangeFillColor: ColorStateList?,
        headerInsetStart: Int,
        insets: Rect
    ) : this(5) {
        // All four insets must be zero or more; a negative value makes the precondition throw, so
        // construction fails.
        Preconditions.checkArgumentNonnegative(insets.left)
        Preconditions.checkArgumentNonnegative(insets.top)
        Preconditions.checkArgumentNonnegative(insets.right)
        Preconditions.checkArgumentNonnegative(insets.bottom)
    }

    override fun transformPage(page: View, position: Float) {
        val width = page.width
        val height = page.height
        when (type) {
            6 -> {
                // Type 6 pivots on the edge shared with the neighbouring page. At position 1 the
                // pivot is the left edge and rotationY is -90, so the page stands edge-on.
                page.pivotX = if (position > 0) 0f else width.toFloat()
                page.pivotY = 0f
                page.rotationY = position * -90.0f
            }
            7 -> {
                val rotation = position * 180
                // Type 7 maps position to twice as many degrees, so position 0.6 gives 108
                // degrees. A page turned more than 90 degrees would show its back, so it is
                // hidden.
                if (rotation > 90.0f || rotation < -90.0f) {
                    page.alpha = 0f
                } else {
                    page.alpha = 1f
                }
                page.pivotX = width * 0.5f
                page.pivotY = height * 0.5f
                page.rotationY = rotation
            }
            8 -> {
                page.setPivotX(width * 0.5f)
                page.setPivotY(0f)
                page.setTranslationX(0f)
                page.setRotation(position * -15.0f)
            }
            else -> {
                if (position < -1) {
                    page.alpha = 0f
                } else if (position <= 1) {
                    // In the default effect, scale never drops below 0.85. At position 0.1, scale
                    // is 0.9 and alpha is 0.5 + 0.5 × (0.05 / 0.15), about 0.67. At position 0.5,
                    // scale is 0.85 and alpha is 0.5.
                    val scale = Math.max(0.85f, 1 - Math.abs(position))
                    val verticalMargin = (1 - scale) * height / 2.0f
                    val horizontalMargin = (1 - scale) * width / 2.0f
                    if (position < 0) {
                        page.translationX = horizontalMargin - verticalMargin / 2.0f
                    } else {
                        page.translationX = (-horizontalMargin) + verticalMargin / 2.0f
                    }
                    page.scaleX = scale
                    page.scaleY = scale
                    page.alpha = (0.5f + (1 - 0.5f) * ((scale - 0.85f) / (1 - 0.85f)))
                } else {
                    page.alpha = 0f
                }
            }
        }
    }

    companion object {
        /**
         * The JvmField annotation exposes this nullable holder to Java as a plain static field
         * with no getter or setter.
         */
        @JvmField
        var instance: CalendarItemStyle? = null
    }
}
