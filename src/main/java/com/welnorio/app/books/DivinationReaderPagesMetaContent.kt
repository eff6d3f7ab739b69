/*
 * Shows optional metadata as one ellipsized line in bodyMedium, colored by the current theme.
 */
package com.welnorio.app.books

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles

@Composable
internal fun DivinationReaderPagesMetaContent(
    meta: String?,
) {
    run {
        // A null meta renders nothing at all.
        if (meta != null) {
            // One of two fixed colors is chosen from DarkThemeUtils.isDarkTheme() and replaces the
            // style's own color.
            val style = TextStyles.bodyMedium.withColor(
                Color(if (DarkThemeUtils.isDarkTheme()) 0xFF989993 else 0xFF666863)
            )
            // Single line, ellipsized at the end
            Text(meta, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = style)
        }
    }
}
