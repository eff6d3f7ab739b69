package app.ask

import app.account.AccountViewModel

private fun inflightStateSetter(vm: AccountViewModel, session: AskSession) {
    vm.panelTarget.value = session
}

// Resets the active session when it belongs to the given id.
private fun inflightStateUpdater(vm: AccountViewModel, id: String) {
    // A session with no thread never matches, so it is left as is.
    if (vm.panelTarget.value?.thread?.id == id) {
        vm.panelTarget.value = vm.resolveReadingRoute(null)
    }
}
