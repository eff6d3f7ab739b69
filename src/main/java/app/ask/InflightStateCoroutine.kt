package app.ask

import app.account.AccountViewModel
import androidx.compose.runtime.MutableState

// Once the credits reach the in-flight block's cost, clear the selected
// block and mark the inflight dialog as completed.
private suspend fun inflightStateCoroutine(vm: AccountViewModel, inflight: FollowupCreditsBlock, selectedInflight: MutableState<FollowupCreditsBlock?>, inflightCompleted: MutableState<Boolean?>) {
    // The user is reloaded first so the credits below are current.
    vm.loadCurrentUser()
    if (vm.currentCredits() < inflight.cost) return
    // Clears only if the same block is still selected, so a newer selection is left alone.
    if (selectedInflight.value == inflight) {
        selectedInflight.value = null
        inflightCompleted.value = true
    }
}
