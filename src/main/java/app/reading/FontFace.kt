package app.reading

import android.graphics.Paint
import android.graphics.Typeface

/**
 * A typeface for the share card with its vertical metrics as fractions of the text size: [ascent]
 * above the baseline, [descent] below it, and [lineGap] (descent plus leading) added to a line.
 */
class FontFace(val typeface: Typeface, val bold: Boolean = false, val italic: Boolean = false) {
    private val metrics = Paint().apply { typeface = this@FontFace.typeface; textSize = 1f }.fontMetrics

    val ascent: Float = -metrics.ascent

    val descent: Float = metrics.descent

    /** The part of a line above the baseline, per unit of text size. */
    val lineHeight: Float get() = ascent

    val lineGap: Float = metrics.descent + metrics.leading
}
