/*
 * Shows an inline attention sheet for the quote in quoteForSheet and routes the sheet's two
 * callbacks back into shared MutableState flags: dismissing closes the sheet, and picking a target
 * closes it and hands that target to the locate state.
 */
package com.welnorio.app.books

import app.account.AccountViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ask.BookAttentionActions
import ask.DaySelection

class ReaderAskSheetContent(
    private val quoteForSheet: DaySelection?,
    private val state: AccountViewModel,
    private val reading: Reading,
    private val askSheetShown: MutableState<Boolean>,
    private val locateQuote: MutableState<DaySelection?>,
    private val locateNonce: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // With no quote nothing is drawn, even if askSheetShown is still true.
        quoteForSheet?.let { quote ->
            BookAttentionActions.InlineAttentionSheet(
                state = state,
                thread = state.findOrCreateMainThread(reading),
                selection = quote,
                onDismiss = { askSheetShown.dismissAskSheet() },
                returnContext = reading,
                useSheetChrome = true,
                onSelectTarget = { target -> askSheetShown.selectLocateTarget(locateQuote, locateNonce, target) }
            )
        }
    }

    private fun MutableState<Boolean>.dismissAskSheet() {
        this.value = false
    }

    private fun MutableState<Boolean>.selectLocateTarget(locateQuote: MutableState<DaySelection?>, locateNonce: MutableState<Int>, target: DaySelection) {
        this.value = false
        locateQuote.value = target
        // The nonce bump gives readers of locateNonce a fresh value each time, so picking the same
        // target twice still registers as a change.
        locateNonce.value = locateNonce.value + 1
    }
}
