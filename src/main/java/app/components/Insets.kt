package app.components

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.SystemBarsEffect

/** Pads the top by the status bar. */
fun Modifier.statusBarInset(): Modifier = this.statusBarsPadding()

/** Pads the bottom by the navigation bar. */
fun Modifier.navigationBarInset(): Modifier = this.navigationBarsPadding()

/** Dark status-bar icons over a light screen when [lightBars], light icons otherwise. */
@Composable
fun SystemBarsAppearance(lightBars: Boolean) {
    SystemBarsEffect(lightBars)
}
