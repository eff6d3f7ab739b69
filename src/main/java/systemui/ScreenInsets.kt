package systemui

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Pads the top by the status bar, so screen headers start below it. */
fun Modifier.screenTopInset(): Modifier = this.statusBarsPadding()
