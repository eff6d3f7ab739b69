package app.theme2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle

/**
 * A faint ink character behind a panel: [text] in the serif face, centred, its height [scale] of
 * the smaller side of the space it is given, in the palette's gold at [alpha].
 */
@Composable
fun InkWatermark(text: String, modifier: Modifier, alpha: Float, scale: Float) {
    val color = ThemeConstants.colorsFor().gold.copy(alpha = alpha)
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
        val size = with(LocalDensity.current) { (minOf(maxWidth, maxHeight) * scale).toSp() }
        Text(text, style = TextStyle(color = color, fontSize = size, lineHeight = size, fontFamily = defaultStyle))
    }
}
