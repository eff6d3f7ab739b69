/*
 * Renders composable content in a light, dark or system-following night mode and lets descendants
 * ask which applies. ThemedContent forces the configuration's night bits, matches the system bar
 * icons through SystemBarsEffect, and provides the configuration and dark flag; isDarkTheme reads
 * that flag, falling back to the configuration outside the wrapper.
 */
package app.theme2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/**
 * Null means no ThemedContent is above the caller, so isDarkTheme decides from the configuration.
 */
val darkThemeLocal = compositionLocalOf<Boolean?> { null }

@Composable
fun ThemedContent(
    lay: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // Remembered per context; each emitted mode recomposes and re-derives the configuration below.
    val appearance = remember(context) { ElementTheme.appearance(context) }.collectAsState()
    val baseConfiguration = LocalConfiguration.current
    // Unless the system setting is followed, the night-mode bits are forced to the chosen mode.
    val configuration =
        remember(baseConfiguration, appearance.value) {
            if (appearance.value == ThemeMode.SYSTEM) {
                baseConfiguration
            } else {
                Configuration(baseConfiguration).apply {
                    // Example: uiMode 0x21 with a light choice clears the night field to 0x01,
                    // then adds NIGHT_NO for 0x11; the other bits stay.
                    uiMode =
                        uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or
                            if (appearance.value == ThemeMode.DARK) {
                                Configuration.UI_MODE_NIGHT_YES
                            } else {
                                Configuration.UI_MODE_NIGHT_NO
                            }
                }
            }
        }
    val isDark =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
    val view = LocalView.current
    // Keyed on isDark, so the bar icons are set again only when the mode flips; variant 0 sets
    // status and navigation bars and restores nothing on dispose.
    DisposableEffect(
        isDark,
        SystemBarsEffect(
            view,
            0,
            isDark,
        ),
    )
    CompositionLocalProvider(
        LocalConfiguration provides configuration,
        darkThemeLocal provides isDark,
    ) {
        lay()
    }
}

@Composable
@ReadOnlyComposable
fun isDarkTheme(): Boolean =
        darkThemeLocal.current
            ?: (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES)

/**
 * Activity is tested first because it is itself a ContextWrapper; wrappers unwrap one base at a
 * time, and a context that is neither gives null.
 */
fun Context.findActivity(): Activity? =
    when (this) {
        is Activity -> {
            this
        }
        is ContextWrapper -> {
            baseContext.findActivity()
        }
        else -> {
            null
        }
    }

/** Callers name the dark flag and the wrapper through this holder (Kotlin and Java alike). */
object DarkThemeUtils {
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun isDarkTheme(): Boolean = app.theme2.isDarkTheme()

    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun isDark(): Boolean = app.theme2.isDarkTheme()

    @JvmStatic
    @Composable
    fun ThemedContent(lay: @Composable () -> Unit) = app.theme2.ThemedContent(lay)
}
