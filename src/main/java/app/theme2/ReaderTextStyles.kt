/*
 * Holds four fixed text rungs for the reader, each a size, letter spacing and line height built
 * once in the object's initializer.
 */
package app.theme2

import androidx.compose.ui.unit.sp

object ReaderTextStyles {
    @JvmField val headlineStyle: Rung
    @JvmField val bodyStyle: Rung
    @JvmField val captionStyle: Rung
    @JvmField val footnoteStyle: Rung

    init {
        val headlineSize = 12.sp
        val headlineSpacing = 0.48.sp
        val headlineLineHeight = 14.5.sp
        headlineStyle = Rung(headlineSize, headlineSpacing, headlineLineHeight)

        val bodySize = 17.sp
        val bodySpacing = 0.8.sp
        val bodyLineHeight = 23.6.sp
        // Only this rung passes serif = true; captionStyle shares its 17 sp size but uses the
        // default face with tighter spacing.
        bodyStyle = Rung(bodySize, bodySpacing, bodyLineHeight, serif = true)

        val captionSize = 17.sp
        val captionSpacing = 0.17.sp
        val captionLineHeight = 24.1.sp
        captionStyle = Rung(captionSize, captionSpacing, captionLineHeight)

        val footnoteSize = 14.sp
        val footnoteSpacing = 0.14.sp
        val footnoteLineHeight = 19.6.sp
        footnoteStyle = Rung(footnoteSize, footnoteSpacing, footnoteLineHeight)
    }
}
