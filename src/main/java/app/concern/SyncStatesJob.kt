/*
 * Hands both state holders straight to AbstractValueDecoder.loadCredits and adds no logic of its
 * own.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account2.AbstractValueDecoder
import app.net.CreditEntry

private suspend fun syncStatesJob(store: MutableState<Int?>, seal: MutableState<List<CreditEntry>?>) {
    AbstractValueDecoder.loadCredits(store, seal)
}
