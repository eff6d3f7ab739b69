package app.theme2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class Rung(
    val size: TextUnit,
    val tracking: TextUnit,
    val lineHeight: TextUnit,
    val serif: Boolean = false,
    val weight: FontWeight = FontWeight.Normal,
    val tabularDigits: Boolean = false,
    val monospace: Boolean = false
) {
    fun toTextStyle(color: Color): TextStyle {
        val family = when {
            // If serif and monospace are both set, serif wins. A null family leaves the font to
            // the surrounding default.
            serif -> StyleDefaults.defaultStyle
            monospace -> FontFamily.Monospace
            else -> null
        }
        return TextStyle(
            color = color,
            fontSize = size,
            fontWeight = weight,
            fontFamily = family,
            fontFeatureSettings = if (tabularDigits) "tnum" else null,
            letterSpacing = tracking,
            lineHeight = lineHeight
        )
    }

    /** The style in [color]; the name most screens use for toTextStyle. */
    fun withColor(color: Color): TextStyle = toTextStyle(color)

    /** The style in [color], as SynastryLuckModuleContent names it. */
    fun style(color: Color): TextStyle = toTextStyle(color)

    /** The style in a colour given as Color's packed value (for Java callers, which cannot pass a Color). */
    fun toTextStyle(packed: Long): TextStyle = toTextStyle(Color(packed.toULong()))

    /** The style in [color], as the ask screen's text variants (ScreenContentLambda) name it. */
    fun copy(color: Color): TextStyle = toTextStyle(color)

    /** This rung with tabular digits switched by [tabularNums]. */
    fun copy(tabularNums: Boolean): Rung = copy(tabularDigits = tabularNums)

    companion object {
        /** A rung from plain sp figures (Java callers such as InkPresets cannot pass a TextUnit). */
        @JvmStatic
        fun of(sizeSp: Float, trackingSp: Double, lineHeightSp: Float, serif: Boolean): Rung =
            Rung(sizeSp.sp, trackingSp.sp, lineHeightSp.sp, serif)
    }
}
