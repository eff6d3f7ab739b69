/*
 * Draws one advice block in a full-width box, with spacing above every block except the first.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ask.AdviceBlock
import app.ask.renderBlock
import app.theme2.AppDimens
import app.theme2.itemGap

@Composable
fun AdviceItemContent(index: Int, item: AdviceBlock) {
    // Index 0 gets 0dp so the list starts flush, and every later block is pushed down by
    // AppDimens.itemGap.
    Box(Modifier.fillMaxWidth().padding(top = if (index == 0) 0.dp else AppDimens.itemGap)) {
        renderBlock(item)
    }
}
