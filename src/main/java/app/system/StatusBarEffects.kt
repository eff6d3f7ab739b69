package app.system

import androidx.compose.runtime.Composable
import app.theme2.SystemBarsEffect

/** The status bar's look while a screen is shown (ToggleLambda). */
object StatusBarEffects {
    /**
     * While the caller is in composition the status bar's icons suit [isDark] (light icons over a
     * dark screen); leaving puts the old look back ([SystemBarsEffect]).
     */
    @JvmStatic
    @Composable
    fun updateStatusBarStyle(isDark: Boolean) = SystemBarsEffect(!isDark)
}
