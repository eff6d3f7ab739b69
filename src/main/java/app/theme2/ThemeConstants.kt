/*
 * Sets the two spacing steps, 14 and 6, that the dp sizes derive from, and picks the dark or light
 * palette from DarkThemeUtils.isDarkTheme() on each call.
 */
package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.dp

object ThemeConstants {

    const val padding = 14f
    const val spacing = 6f
    val buttonCorner = padding.dp

    // Screen spacing in dp, on the same two steps (padding 14, spacing 6).
    val SCREEN_PADDING = padding.dp
    val CARD_PADDING = padding.dp
    val ITEM_GAP = spacing.dp
    /**
     * Multiples of padding: 14 × 2 = 28 dp and 14 × 4 = 56 dp.
     */
    val SECTION_GAP = (padding * 2).dp
    val PAGE_GAP = (padding * 4).dp

    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun colorsFor(): InkPalette {

        val result =
                if (DarkThemeUtils.isDarkTheme())
                        ColorSchemes.darkScheme
                        else ColorSchemes.lightScheme

        return result
    }
}
