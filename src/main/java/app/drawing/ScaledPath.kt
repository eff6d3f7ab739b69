package app.drawing

import androidx.compose.ui.graphics.Path

// Path steps whose coordinates are multiplied by [scale] (grid units or fractions of a size).

fun moveToScaled(path: Path, scale: Float, x: Float, y: Float) {
    path.moveTo(x * scale, y * scale)
}

fun lineToScaled(path: Path, scale: Float, x: Float, y: Float) {
    path.lineTo(x * scale, y * scale)
}

fun quadToScaled(path: Path, scale: Float, x1: Float, y1: Float, x2: Float, y2: Float) {
    path.quadraticTo(x1 * scale, y1 * scale, x2 * scale, y2 * scale)
}
