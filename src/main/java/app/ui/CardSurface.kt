package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.ThemeConstants

/** A card's ground: the palette's surface in rounded corners. */
@Composable
fun Modifier.cardSurface(): Modifier = clip(RoundedCornerShape(16.dp)).background(ThemeConstants.colorsFor().surface)
