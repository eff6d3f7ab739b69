/*
 * Provides two fixed composable text labels for use as RowScope button content. Each one is styled
 * from the shared theme text styles and ink colors.
 */
package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme2.TextStyles
import app.theme2.ThemeConstants

// Labels shown inside the login dialog's text buttons.
internal object DialogTextButton {
    /**
     * Stored as a lambda value, so callers pass it directly as a button's content slot.
     */
    val notMe: @Composable RowScope.() -> Unit = {
        Text(
            "不是我，取消",
            style = TextStyles.bodySmallEmphasis.toTextStyle(ThemeConstants.colorsFor().secondaryInk),
        )
    }

    /**
     * Unlike notMe, this label uses the label style with primary ink.
     */
    val gotIt: @Composable RowScope.() -> Unit = {
        Text(
            "知道了",
            style = TextStyles.labelSmall.toTextStyle(ThemeConstants.colorsFor().primaryInk),
        )
    }
}
