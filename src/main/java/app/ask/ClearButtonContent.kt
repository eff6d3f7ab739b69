/*
 * Groups three composables that change with one flag, replyingTo: an action label, a loading row
 * and a background modifier. With the flag set, each one switches to its other text or to the
 * highlight color. All three read the same value, so they always agree with each other.
 */
package app.ask

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme2.ThemeConstants
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.bazi.LoadingHint
import app.theme2.actionText
import app.theme2.cornerRadius
import app.theme2.highlight

/**
 * replyingTo is fixed when the object is built, so the output only changes when a new instance is
 * created.
 */
internal class ClearButtonContent(
    private val replyingTo: Boolean,
) {
    @Composable
    fun RowScope.ClearButton() {
        // The label is one of two fixed strings, and the text style stays the same in both cases.
        val label = if (replyingTo) "删掉" else "清空"
        Text(
            label,
            style = TextStyle(
                color = ThemeConstants.colorsFor().actionText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.sp,
                lineHeight = 18.sp,
            )
        )
    }

    @Composable
    fun LazyItemScope.LoadingItem() {
        // The hint text follows the same flag, so the loading row matches the label.
        val msg = if (replyingTo) "正在取那天的续问…" else "正在取这一册的续问…"
        LoadingHint(msg)
    }

    @Composable
    fun composedModifier(modifier: Modifier): Modifier {
        // When the flag is off, the same rounded background is still applied, but it is
        // transparent. The modifier chain keeps the same shape in both cases.
        val color = if (replyingTo) ThemeConstants.colorsFor().highlight else Color.Transparent
        return modifier.background(color, RoundedCornerShape(ThemeConstants.cornerRadius))
    }
}
