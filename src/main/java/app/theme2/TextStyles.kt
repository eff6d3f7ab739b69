package app.theme2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Tracking is mostly size × 0.01, e.g. 28sp gives 0.28sp. Exceptions: headlineLarge 0.02 (0.64sp),
 * labelSmallEmphasis 0.24 (2.88sp), and the zero-tracking headlineSmall and headlineSpaced.
 */
object TextStyles {
    val displayLarge = Rung(28.sp, 0.28.sp, 38.9.sp, serif = true)
    val displayMedium = Rung(22.sp, 0.22.sp, 31.6.sp, serif = true)
    val displaySmall = Rung(19.sp, 0.19.sp, 27.sp, serif = true)

    val headlineLarge = Rung(32.sp, 0.64.sp, 46.7.sp, serif = true)
    val headlineMedium = Rung(29.sp, 0.29.sp, 45.1.sp, serif = true)
    val headlineSmall = Rung(30.sp, 0.sp, 36.3.sp, weight = FontWeight.Normal)
    val headlineSpaced = Rung(17.sp, 0.sp, 20.6.sp, tabularDigits = true)

    val titleLarge = Rung(21.sp, 0.21.sp, 33.4.sp)
    val titleMedium = Rung(17.sp, 0.17.sp, 20.6.sp, weight = FontWeight.Medium)
    val titleSerif = Rung(17.sp, 0.17.sp, 23.6.sp, serif = true)

    val bodyLarge = Rung(15.sp, 0.15.sp, 22.1.sp)
    val bodyLargeEmphasis = Rung(15.sp, 0.15.sp, 22.1.sp, weight = FontWeight.Medium)
    val bodyMedium = Rung(14.sp, 0.28.sp, 18.sp)
    val bodySmall = Rung(14.sp, 0.56.sp, 16.9.sp)
    val bodySmallEmphasis = Rung(14.sp, 0.28.sp, 16.9.sp, weight = FontWeight.Medium)

    val labelSmall = Rung(12.sp, 0.72.sp, 14.5.sp)
    val labelSmallEmphasis = Rung(12.sp, 2.88.sp, 14.5.sp, weight = FontWeight.Medium)
    val captionTabular = Rung(12.sp, 0.55.sp, 14.5.sp, monospace = true)

    // Role names used by screens, each an existing rung.
    val body = bodyMedium
    val caption = labelSmall
    val label = labelSmall
    val title = titleMedium
    val display = displayLarge
    val heading = titleSerif
    val toolbarTitle = titleMedium
    val readingParagraph = bodyLarge
    val sectionLabel = labelSmall
    val dialogTitle = titleMedium
    val EMPHASIS = bodySmallEmphasis
    val CONTENT = bodyMedium
    // The divination menus' roles (ActionBarButtons): a menu button's label (the cast screens'
    // button rung) and a form field's text (the rung of InkTextField).
    @JvmField val buttonText = bodySmallEmphasis
    @JvmField val fieldText = bodyLarge

    /** The family of the plain (non-serif) rungs: none set, so the platform's default font. */
    val defaultFamily: androidx.compose.ui.text.font.FontFamily? = null

    /** The medium body style in [color], a packed Compose colour as Java holds it (ComposableDetailLambda). */
    fun bodyMedium(color: Long): TextStyle = bodyMedium.withColor(Color(color.toULong()))
}
