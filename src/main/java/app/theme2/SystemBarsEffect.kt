package app.theme2

import android.app.Activity
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

// Variant 0 sets the status and navigation bar appearance; any other variant only the status bar.
class SystemBarsEffect(
    val view: View,
    val variant: Int,
    val isDark: Boolean,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Variant 0 applies the appearance and leaves it in place on dispose; other variants put the
     * old status bar appearance back.
     */
    override fun invoke(properties: DisposableEffectScope): DisposableEffectResult {
        when (variant) {
            0 -> {
                val context = view.context
                // findActivity walks the ContextWrapper chain, so a wrapped context still reaches
                // the window. With no window, nothing changes.
                val window = context.findActivity()?.window
                if (window != null) {
                    WindowCompat.getInsetsController(window, view).also { controller ->
                        controller.isAppearanceLightStatusBars = !isDark
                        controller.isAppearanceLightNavigationBars = !isDark
                    }
                }
                return properties.onDispose {}
            }
            else -> {
                val context = view.context
                // Only a context that is itself an Activity is used, so a wrapped context leaves
                // holder null and the bar untouched.
                val window = (context as? Activity)?.window
                val holder =
                    if (window == null) {
                        null
                    } else {
                        WindowInsetsControllerCompat(window, view)
                    }
                // The current appearance is read before it is overwritten so dispose can restore
                // it.
                val wasLight = holder?.isAppearanceLightStatusBars
                holder?.isAppearanceLightStatusBars = !isDark
                return BooleanDisposable(wasLight, holder, 0)
            }
        }
    }
}

/**
 * While the caller is in composition, the status bar uses dark icons when [lightBars] (a light
 * surface behind it) and light icons otherwise; leaving puts the old appearance back (variant 1).
 */
@Composable
fun SystemBarsEffect(lightBars: Boolean) {
    val view = LocalView.current
    DisposableEffect(view, lightBars, SystemBarsEffect(view, 1, !lightBars))
}
