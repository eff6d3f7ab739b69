package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme2.ThemeConstants

/**
 * The pressed look of a control that draws no indication of its own: while [pressed] (read from
 * [interactionSource] by the caller) the [shape] is filled with the palette's surface.
 */
fun Modifier.pressFeedback(interactionSource: MutableInteractionSource, pressed: Boolean, shape: Shape): Modifier = composed {
    background(if (pressed) ThemeConstants.colorsFor().surface else Color.Transparent, shape)
}
