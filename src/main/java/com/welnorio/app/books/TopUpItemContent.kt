/*
 * Shows a notice built from a follow-up credits block with two actions. The confirm action marks a
 * top-up as awaited and opens the block's top-up URL. The other action clears both the block and
 * that awaiting flag, so a dismissed notice never leaves the flag set.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ask.FollowupCreditsBlock
import app.net.LinkHelper
import app.components.ActionNotice

internal class TopUpItemContent(
    private val block: FollowupCreditsBlock,
    private val awaitingTopUp: MutableState<Boolean>,
    private val context: Context,
    private val creditsBlock: MutableState<FollowupCreditsBlock?>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // 第一个回调去网页版充值，第二个回调关掉提示
        ActionNotice(
            block.message,
            "知道了",
            "去网页版充值",
            {
                // The flag is set before the URL opens, so it is already true when another app
                // takes over.
                awaitingTopUp.value = true
                LinkHelper.openUrl(context, block.topUpUrl)
            },
            { creditsBlock.value = null; awaitingTopUp.value = false },
        )
    }
}
