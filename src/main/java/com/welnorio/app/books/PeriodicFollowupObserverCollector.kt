package com.welnorio.app.books

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.ask.FollowupCreditsBlock

// Reloads the user and clears the credits block once the balance covers its cost.
class PeriodicFollowupObserverCollector(
    private val state: AccountViewModel,
    private val block: FollowupCreditsBlock,
    private val creditsBlockState: MutableState<FollowupCreditsBlock?>,
    private val creditsArrivedState: MutableState<Boolean>,
) {
    /**
     * The user is reloaded first so the balance checked below is the latest.
     */
    suspend fun run() {
        state.loadCurrentUser()
        // Also requires the displayed block to still be this one, so a newer block set meanwhile
        // stays shown.
        if (state.creditBalance >= block.cost && creditsBlockState.value == block) {
            creditsBlockState.value = null
            creditsArrivedState.value = true
        }
    }
}
