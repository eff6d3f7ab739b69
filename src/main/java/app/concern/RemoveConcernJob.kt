/*
 * Closes a concern through viewModel.closeConcern and mirrors the outcome into Compose state. It
 * returns the Result unchanged, so callers can also react to it.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConcernItem

internal suspend fun removeConcernJob(
    concern: ConcernItem,
    outcome: String,
    viewModel: AccountViewModel,
    token: String?,
    errorText: MutableState<String?>,
    concerns: MutableState<List<ConcernItem>>
): Result<ConcernItem?> {
    val result = viewModel.closeConcern(concern, outcome, token)
    if (result.isSuccess) {
        errorText.value = null
        // Without a server copy, mark the local one as closed now.
        val closedConcern = result.getOrNull() ?: concern.copy(
            status = "closed",
            closedAt = System.currentTimeMillis() / 1000,
            outcome = outcome
        )
        // Filtering by id and then appending moves the concern to the end of the list and leaves
        // exactly one entry with that id.
        concerns.value = concerns.value.filterNot { it.id == closedConcern.id } + listOf(closedConcern)
    }
    result.exceptionOrNull()?.let { errorText.value = it.message }
    return result
}
