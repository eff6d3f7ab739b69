/*
 * Shows a fixed Chinese label inside a button row, choosing text and style by an integer kind. The
 * companion holds one prebuilt instance per kind, so callers pass a named constant rather than a
 * number.
 */
package app.reading

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text as BodyText
import app.theme2.ElementIcons
import app.theme2.TextStyles
import app.theme2.isDarkTheme

class ActionButtonContent(private val kind: Int) {
    @Composable
    operator fun RowScope.invoke() {
        // Kinds 0 and 4 share the emphasized dark color, and kind 1 and the else branch share the
        // muted gray. Kinds 2 and 3 use the neutral icon color. isDarkTheme is called on each
        // composition, so the color follows the current theme.
        when (kind) {
            0 -> BodyText("继续", style = TextStyles.bodyLargeEmphasis.withColor(Color(if (isDarkTheme()) 0xFF232422 else 0xFF222620)))
            1 -> BodyText("取消", style = TextStyles.bodyLarge.withColor(Color(if (isDarkTheme()) 0xFF696A65 else 0xFF686A65)))
            2 -> BodyText("写一件你最近在意的事，到了该看的日子我来提醒", style = TextStyles.bodyMedium.withColor(ElementIcons.neutralColor))
            3 -> BodyText("说说近况 →", style = TextStyles.bodyLarge.withColor(ElementIcons.neutralColor))
            4 -> BodyText("记下", style = TextStyles.bodyLargeEmphasis.withColor(Color(if (isDarkTheme()) 0xFF232422 else 0xFF222620)))
            else -> BodyText("取消", style = TextStyles.bodyLarge.withColor(Color(if (isDarkTheme()) 0xFF696A65 else 0xFF686A65)))
        }
    }

    companion object {
        @JvmField
        val CONTINUE = ActionButtonContent(0)
        @JvmField
        val CANCEL = ActionButtonContent(1)
        @JvmField
        val WRITE_NOTE = ActionButtonContent(2)
        @JvmField
        val CATCH_UP = ActionButtonContent(3)
        @JvmField
        val SAVE = ActionButtonContent(4)
        /**
         * Kind 5 has no branch of its own and falls to else, so it renders the same as CANCEL.
         */
        @JvmField
        val CANCEL_FALLBACK = ActionButtonContent(5)
    }
}
