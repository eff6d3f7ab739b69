package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.dp

object ThemeConstants {

    const val padding = 14f
    const val spacing = 6f
    val buttonCorner = padding.dp

    /**
     * Checked on every call, so the palette follows the current dark-theme state. Both palettes
     * are shared static instances.
     */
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
