package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.theme2.ElementTheme

/**
 * The cloth of a book's cover: the deep tones of the element palette, darkening downwards. A
 * topic book, a monthly and an annual book share it; the cover's glyph tells them apart.
 */
@Composable
fun ShelfMaterial(style: BookShelfCoverStyle) {
    val tones = ElementTheme.elementColors(if (style is BookShelfCoverStyle.Topic) "" else "水", true)
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(tones.drop(1))))
}
