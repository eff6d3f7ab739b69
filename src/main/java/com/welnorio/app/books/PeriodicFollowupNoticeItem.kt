/*
 * Shows a given message as a small lazy-list item in gold, differing from the message item only in
 * colour.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme2.InkPalette
import app.theme2.TextStyles

/**
 * The text is fixed when the instance is built.
 */
class PeriodicFollowupNoticeItem(
    private val message: String,
    private val ink: InkPalette,
) {
    @Composable
    operator fun invoke(
        table: LazyItemScope,
    ) {
        Text(
            text = message,
            style = TextStyles.labelSmall.toTextStyle(ink.gold),
        )
    }
}
