package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import app.theme2.ThemeConstants

/** The filled, rounded ground of an input field in the palette's surface colour. */
fun Modifier.fieldBackground(): Modifier = composed {
    background(ThemeConstants.colorsFor().surface, RoundedCornerShape(ThemeConstants.spacing.dp))
}
