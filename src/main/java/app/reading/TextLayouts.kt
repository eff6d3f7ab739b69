/*
 * Precomputes ARGB color ints and provides text-measuring helpers built on TextStyle. Colors come
 * from ElementIcons or argbColor, with alpha variants from withAlpha, and several are aliases of
 * earlier ones. wrapLines and wrapParagraphs break text with a StaticLayout, and linesHeight sizes
 * a block of lines. fitTextToWidth, ellipsizeText and ellipsizeLines shrink text or cut it with a
 * trailing ellipsis to fit a width.
 */
package app.reading

import android.text.Layout
import android.text.StaticLayout
import androidx.compose.ui.graphics.toArgb
import app.theme2.ElementIcons

object TextLayouts {

    val neutral: Int = ElementIcons.neutralColor.toArgb()

    val neutralFaint: Int = ElementIcons.neutralFaintColor.toArgb()

    val accent: Int = ElementIcons.getElementColor("火").toArgb()

    val textColorSecondary: Int = ElementIcons.fireColor.toArgb()

    val wood: Int = ElementIcons.woodColor.toArgb()

    /**
     * 0.66 times 255 plus 0.5 is 168.8, so this is accent's RGB under alpha 168 (0xA8).
     */
    val accentAlpha66: Int = withAlpha(accent, 0.66f)

    val accentAlpha48: Int = withAlpha(accent, 0.48f)

    val accentAlpha16: Int = withAlpha(accent, 0.16f)

    /**
     * Arguments go red, green, blue, alpha, so this gives 0xFFF5F0E6 (245, 240, 230, fully
     * opaque).
     */
    val dividerColor: Int = argbColor(0.96f, 0.94f, 0.9f, 1.0f)

    val highlightColor: Int = argbColor(0.84f, 0.67f, 0.38f, 0.36f)

    val textColorPrimary: Int = argbColor(0.73f, 0.55f, 0.25f, 0.28f)

    val paperColor: Int = textColorSecondary

    val inkBrown: Int = wood

    val accentColor: Int = accent

    val hintColor: Int = withAlpha(wood, 0.56f)

    val inkShadow: Int = withAlpha(wood, 0.08f)

    val detailHighlight: Int = highlightColor

    val summaryHighlight: Int = accentAlpha16

    /**
     * Keeps the low 24 RGB bits and puts the rounded alpha into the top byte, replacing the
     * color's own alpha.
     */
    fun withAlpha(color: Int, alpha: Float): Int {
        return (color and 0xFFFFFF) or ((alpha * 255f + 0.5f).toInt() shl 24)
    }

    fun argbColor(red: Float, green: Float, blue: Float, alpha: Float): Int {
        val scale = 255f
        return ((red * scale + 0.5f).toInt() shl 16) or
            ((alpha * scale + 0.5f).toInt() shl 24) or
            ((green * scale + 0.5f).toInt() shl 8) or
            (blue * scale + 0.5f).toInt()
    }

    /**
     * Three lines of lineHeight 20 with gap 4 give 3*20 + 2*4 = 68, because gaps sit only between
     * lines.
     */
    fun linesHeight(lineCount: Int, style: TextStyle, gap: Float): Float {
        return if (lineCount <= 0) {
            0f
        } else {
            (lineCount - 1) * gap + style.lineHeight * lineCount
        }
    }

    fun wrapLines(text: String, style: TextStyle, maxWidth: Float): List<IntRange> {
        if (text.isEmpty()) return emptyList()

        // Width is truncated to whole pixels and kept at least 1, with simple line breaking and no
        // hyphenation.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, style.paint, maxOf(1, maxWidth.toInt()))
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setIncludePad(false)
            .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            .build()

        return (0 until layout.lineCount).mapNotNull { line ->
            val lineStart = layout.getLineStart(line)
            // Trailing line breaks are not part of the visible line.
            var lineEnd = layout.getLineEnd(line)
            while (lineEnd > lineStart && text[lineEnd - 1] == '\n') {
                lineEnd--
            }
            // Ranges index into text. For "ab\n\ncd" the line holding only a break is dropped,
            // giving 0..1 and 4..5.
            if (lineEnd > lineStart) lineStart until lineEnd else null
        }
    }

    fun fitTextToWidth(
        maxWidth: Float,
        minScale: Float,
        style: TextStyle,
        text: String
    ): Pair<TextStyle, String> {
        val width = style.measureWidth(text)
        if (!(width <= maxWidth) && width != 0f) {
            // Width 200 in 150 with minScale 0.8 picks 0.8, not 0.75. If the shrunk text still
            // overflows, ellipsizeText cuts it.
            val scaledStyle = style.scaled(maxOf(minScale, maxWidth / width))
            return scaledStyle to ellipsizeText(text, scaledStyle, maxWidth)
        }
        return style to text
    }

    fun ellipsizeLines(
        text: String,
        ranges: List<IntRange>,
        style: TextStyle,
        maxWidth: Float,
        maxLines: Int
    ): List<String> {
        val lines = ranges.map { range -> text.substring(range) }
        return if (lines.size <= maxLines) {
            lines
        } else {
            val kept = lines.take(maxLines).toMutableList()
            // Merge the first cut line into the last kept one, then shorten it until the ellipsis fits.
            var lastLine = "${kept.last()}${lines[maxLines]}"
            while (lastLine.isNotEmpty() && style.measureWidth("$lastLine\u2026") > maxWidth) {
                lastLine = lastLine.dropLast(1)
            }
            kept[maxLines - 1] = "$lastLine\u2026"
            kept
        }
    }

    fun ellipsizeText(text: String, style: TextStyle, maxWidth: Float): String {
        if (style.measureWidth(text) <= maxWidth) {
            return text
        }

        var shortened = text
        // If no prefix fits, the result is the ellipsis alone.
        while (shortened.isNotEmpty() && style.measureWidth("$shortened\u2026") > maxWidth) {
            shortened = shortened.dropLast(1)
        }
        return "$shortened\u2026"
    }

    fun wrapParagraphs(text: String, style: TextStyle, maxWidth: Float): List<String> =
        text.split('\n').flatMap { paragraph ->
            if (paragraph.isEmpty()) {
                listOf("")
            } else {
                wrapLines(paragraph, style, maxWidth).map { range -> paragraph.substring(range) }
            }
        }
}
