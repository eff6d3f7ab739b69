package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

internal suspend fun saveProfileCoroutine3(userName: String, formState: MutableState<String?>, repository: AccountViewModel?, goalState: MutableState<String?>, noteState: MutableState<String?>, profileMapState: MutableState<Map<String, String>?>, loadingState: MutableState<Boolean>, notesLoadingState: MutableState<Boolean>, enabledState: MutableState<Boolean>, savingState: MutableState<Boolean>) {
    loadConcerns(null, userName, formState, repository, goalState, noteState, profileMapState, loadingState, notesLoadingState, enabledState)
    val saving = savingState
    // Runs only after loadConcerns returns; if loadConcerns throws, savingState is left true.
    saving.value = false
}
