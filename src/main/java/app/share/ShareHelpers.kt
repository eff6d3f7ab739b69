package app.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Drawing helpers for the share sheet's small previews. */
object ShareHelpers {
    /** Fills the rectangle ([x], [y], [width], [height]) of a grid whose unit is [scale] pixels. */
    fun drawRoundedRect(scope: DrawScope, scale: Float, color: Color, x: Float, y: Float, width: Float, height: Float) {
        scope.drawRoundRect(color, Offset(x * scale, y * scale), Size(width * scale, height * scale), CornerRadius(scale, scale))
    }

    /** A card with [title] and [text] whose tap calls [onDismiss] ([app.components.InfoPanel]; TitledActionRestart). */
    @JvmStatic
    @Composable
    fun InfoPanel(title: String, text: String, onDismiss: () -> Unit) = app.components.InfoPanel(title, text, onDismiss)
}
