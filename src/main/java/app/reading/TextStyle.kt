/*
 * Holds a text style and builds the TextPaint that TextLayouts uses to measure and wrap text. The
 * paint is made once per instance, so scaled returns a new style with size and spacing multiplied
 * instead of changing this one.
 */
package app.reading

import android.graphics.Paint
import android.text.TextPaint
import java.util.Locale

class TextStyle(
    val face: FontFace,
    val size: Float,
    val color: Int,
    val letterSpacing: Float
) {
    val paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        typeface = face.typeface
        textSize = size
        color = this@TextStyle.color
        // TextPaint takes letter spacing in ems, so a pixel spacing of 2 at size 16 becomes 0.125.
        letterSpacing = if (size > 0f) this@TextStyle.letterSpacing / size else 0f
        textLocale = Locale.SIMPLIFIED_CHINESE
    }

    val spacing: Float
        get() = letterSpacing

    val ascent: Float
        get() = face.lineHeight * size

    val lineHeight: Float
        get() = (face.lineHeight + face.lineGap) * size

    fun scaled(factor: Float): TextStyle {
        return TextStyle(face, size * factor, color, letterSpacing * factor)
    }

    fun measureWidth(text: String): Float = if (text.isEmpty()) {
        0f
    } else if (face.italic && text.contains(" \u00b7 ")) {
        // Each " · " separator is given a fixed width instead of its measured one.
        val parts = text.split(" \u00b7 ")
        val partsWidth = parts.sumOf { part -> paint.measureText(part).toDouble() }
        (letterSpacing * 3 + size * 1.166f) * (parts.size - 1) + partsWidth.toFloat()
    } else {
        paint.measureText(text)
    }
}
