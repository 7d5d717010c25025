/*
 * Draws a dashed line just under each line of text as a line background. The shared Paint is
 * switched to a dashed stroke only for this line and then has its style, effect, colour and width
 * restored, so later drawing with the same Paint is unchanged.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.text.style.LineBackgroundSpan

internal class DashedUnderlineSpan : LineBackgroundSpan {
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        val originalStyle = paint.style
        val originalEffect = paint.pathEffect
        val originalColor = paint.color
        val originalStrokeWidth = paint.strokeWidth

        paint.style = Paint.Style.STROKE
        // Dashes are 6 pixels long with 6-pixel gaps, starting at phase 0.
        paint.pathEffect = DashPathEffect(floatArrayOf(6f, 6f), 0f)
        paint.strokeWidth = 2f  // thickness of the underline

        // The line spans only the measured text, not left to right: text 120 pixels wide with left
        // at 10 draws from x=10 to x=130.
        val textWidth = paint.measureText(text, start, end)
        val yPos = baseline + 5f  // slightly below the text
        canvas.drawLine(left.toFloat(), yPos, left + textWidth, yPos, paint)

        // Restore original paint settings
        paint.style = originalStyle
        paint.pathEffect = originalEffect
        paint.color = originalColor
        paint.strokeWidth = originalStrokeWidth
    }
}
