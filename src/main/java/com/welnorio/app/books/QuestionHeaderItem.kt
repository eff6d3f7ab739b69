/*
 * Holds a cast head and draws its question header when called as a lazy list item.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.divination.QuestionHeader
import app.theme2.AppDimens
import app.theme2.headerGap

internal class QuestionHeaderItem(
    private val head: CastHead,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        QuestionHeader(
            head.question,
            head.moment,
            Modifier.padding(bottom = AppDimens.headerGap),
        )
    }
}
