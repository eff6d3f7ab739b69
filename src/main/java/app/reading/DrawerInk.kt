package app.reading

import androidx.compose.ui.graphics.Color

/** Ink set for the drawer. */
data class DrawerInk(
    val text: Color,
    val secondary: Color,
    val muted: Color,
    val border: Color,
)
