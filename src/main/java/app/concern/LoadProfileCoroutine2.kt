package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel

/**
 * This is the same loadConcerns call as saveProfileCoroutine3, but without resetting a saving
 * flag. The first argument is always null.
 */
internal suspend fun loadProfileCoroutine2(userName: String, formState: MutableState<String?>, repository: AccountViewModel?, goalState: MutableState<String?>, noteState: MutableState<String?>, profileMapState: MutableState<Map<String, String>?>, loadingState: MutableState<Boolean>, notesLoadingState: MutableState<Boolean>, enabledState: MutableState<Boolean>): Unit = loadConcerns(null, userName, formState, repository, goalState, noteState, profileMapState, loadingState, notesLoadingState, enabledState)
