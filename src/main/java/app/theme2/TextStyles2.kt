/*
 * Builds seven text rungs once in the initializer and forwards two rungs of TextStyles, so screens
 * read all of them from one holder. The two getters hand back captionStyle and bodyStyle, which
 * are fields set in init, so they return the same rung on every call.
 */
package app.theme2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextStyles2 {
    @JvmField val titleStyle: Rung
    @JvmField val bodyStyle: Rung
    @JvmField val captionStyle: Rung
    @JvmField val smallStyle: Rung
    @JvmField val labelStyle: Rung
    @JvmField val subtitleStyle: Rung
    @JvmField val emphasisStyle: Rung

    // Rungs of TextStyles that screens read through this holder.
    @JvmField val headlineSpaced: Rung = TextStyles.headlineSpaced
    @JvmField val labelSmallEmphasis: Rung = TextStyles.labelSmallEmphasis

    /**
     * The compact rung is the 15 sp caption, a step larger than the 14 sp default rung.
     */
    @JvmStatic fun getCompactTextStyle(): Rung {
        return captionStyle
    }

    @JvmStatic fun getDefaultTextStyle(): Rung {
        return bodyStyle
    }

    init {
        val titleSize = 14.sp
        val titleSpacing = 0.42.sp
        val titleLineHeight = 17.0.sp
        // Shared by titleStyle and labelStyle, so changing it changes both. Those two differ from
        // bodyStyle and smallStyle only by this weight.
        val weight = FontWeight.Medium
        titleStyle = Rung(titleSize, titleSpacing, titleLineHeight, weight = weight)

        val bodySize = 14.sp
        val bodySpacing = 0.42.sp
        val bodyLineHeight = 17.0.sp
        bodyStyle = Rung(bodySize, bodySpacing, bodyLineHeight)

        // Spacing here is one hundredth of the size: 15 sp gives 0.15 sp.
        val captionSize = 15.sp
        val captionSpacing = 0.15.sp
        val captionLineHeight = 21.1.sp
        captionStyle = Rung(captionSize, captionSpacing, captionLineHeight)

        val smallSize = 16.sp
        val smallSpacing = 0.16.sp
        val smallLineHeight = 23.1.sp
        smallStyle = Rung(smallSize, smallSpacing, smallLineHeight)

        val labelSize = 16.sp
        val labelSpacing = 0.16.sp
        val labelLineHeight = 23.1.sp
        labelStyle = Rung(labelSize, labelSpacing, labelLineHeight, weight = weight)

        // Same 14 sp size as titleStyle and bodyStyle, but with tighter 0.14 sp spacing and a
        // taller 20 sp line.
        val subtitleSize = 14.sp
        val subtitleSpacing = 0.14.sp
        val subtitleLineHeight = 20.0.sp
        subtitleStyle = Rung(subtitleSize, subtitleSpacing, subtitleLineHeight)

        val emphasisSize = 19.sp
        val emphasisSpacing = 0.19.sp
        val emphasisLineHeight = 27.0.sp
        // The only serif rung here, and the largest at 19 sp.
        emphasisStyle = Rung(emphasisSize, emphasisSpacing, emphasisLineHeight, serif = true)
    }
}
