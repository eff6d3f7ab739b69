package app.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws its run (em dashes) in [typeface] with [style] (a Typeface style, 1 = bold); a null
 * typeface keeps the text's own font and only applies the style.
 */
class EmDashSpan(private val typeface: Typeface?, private val style: Int) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        paint.typeface = Typeface.create(typeface ?: paint.typeface, style)
    }
}

/** The runs of em dashes (U+2014) in [text], as index ranges; "a——b" gives [1..2]. */
fun findEmDashRanges(text: String): List<IntRange> =
    Regex("\u2014+").findAll(text).map { it.range }.toList()
