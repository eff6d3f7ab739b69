/*
 * Posts a delete through viewModel.postConcernMutation and stores its returned error text (null
 * meaning success) in errorText. Only on success is the concern dropped from the local list by id.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.ConcernMutator
import app.account.AccountViewModel
import app.net.ConcernItem

internal suspend fun deleteConcernJob(
    viewModel: AccountViewModel,
    errorText: MutableState<String?>,
    concerns: MutableState<List<ConcernItem>>,
    concern: ConcernItem,
    token: String?
) {
    // A refresh is requested only for concerns that are still open, and the onResult callback is
    // left empty.
    errorText.value = viewModel.postConcernMutation(
        path = "/api/delete-concern",
        refresh = !concern.isClosed,
        profileId = token,
        onResult = {},
        body = { ConcernMutator(concern, 0)(this, it) }
    )
    // The concern is removed locally only when postConcernMutation returned no error text.
    if (errorText.value == null) concerns.value = concerns.value.filterNot { it.id == concern.id }
}
