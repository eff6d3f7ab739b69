/*
 * Renders a text value in one of several fixed styles, chosen by an integer variant, as a
 * composable lambda. Variants 0 to 5 each choose a style or layout, and any other value falls
 * through to a serif title style. Colors come either from the theme or from a dark/light pair
 * chosen by isDarkTheme.
 */
package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme2.AppDimens
import app.theme2.StyleDefaults
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.isDarkTheme
import app.theme2.primary
import app.theme2.secondary

class ScreenContentLambda(
    val text: String,
    val variant: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Variant 0 shows the text with no style override.
        if (variant == 0) {
            Text(text)
        } else if (variant == 1) {
            // Variant 1 builds a full TextStyle inline instead of copying a shared style, so only
            // its primary color follows the theme.
            val color = ThemeConstants.colorsFor().primary
            Text(
                text,
                style = TextStyle(
                    fontFamily = StyleDefaults.defaultStyle,
                    fontWeight = FontWeight.Medium,
                    fontSize = 18.sp,
                    lineHeight = 25.sp,
                    letterSpacing = 0.sp,
                    color = color,
                ),
            )
        } else if (variant == 2) {
            Text(
                text,
                style = TextStyles.bodyMedium.copy(color = ThemeConstants.colorsFor().secondary),
            )
        } else if (variant == 3 || variant == 4) {
            // Variants 3 and 4 render identically.
            Text(
                text,
                style = TextStyles.bodyMedium.copy(color = if (isDarkTheme()) Color(0xFF55564F) else Color(0xFF596056)),
            )
        } else if (variant == 5) {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppDimens.columnSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Surrounding whitespace is trimmed first. For text "  X  " the title becomes
                // 《X》里, and blank text falls back to the fixed 书里 phrase.
                val title = text.trim().takeIf { it.isNotEmpty() }?.let { "《$it》里" } ?: "书里"
                Text(
                    text = "这张图含你${title}的一句原文和出处，发出去之后，看到图的人都能读到这句话，图片也收不回来。",
                    style = TextStyles.bodyMedium.copy(color = if (isDarkTheme()) Color(0xFF55564F) else Color(0xFF596056)),
                )
                // The second line uses the emphasized small style and the darker color pair.
                Text(
                    text = "这些内容是写给你本人的，请只发给信任的人。",
                    style = TextStyles.bodySmallEmphasis.copy(color = if (isDarkTheme()) Color(0xFF232422) else Color(0xFF222620)),
                )
            }
        } else {
            // Any variant above 5 or below 0 ends up here.
            Text(
                text,
                style = TextStyles.titleSerif.copy(color = if (isDarkTheme()) Color(0xFF232422) else Color(0xFF222620)),
            )
        }
    }
}
