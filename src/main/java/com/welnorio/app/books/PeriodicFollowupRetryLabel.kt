/*
 * Supplies the content of the retry button: one fixed label in the serif title style and brand
 * colour.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme2.InkPalette
import app.theme2.TextStyles

/**
 * The round renderer passes an instance as InkTextButton content, so it receives the button's row
 * scope.
 */
class PeriodicFollowupRetryLabel(
    private val ink: InkPalette,
) {
    @Composable
    operator fun invoke(
        buttonScope: RowScope,
    ) {
        Text(
            text = "\u91cd\u8bd5\u8fd9\u4e00\u95ee",
            style = TextStyles.titleSerif.toTextStyle(ink.brand),
        )
    }
}
