package app.concern

import androidx.compose.runtime.MutableState
import app.account.ConcernMutator
import app.account.AccountViewModel
import app.net.ConcernItem
import app.serializers.JsonSerializerLambda

private suspend fun deleteConcernJob(
    viewModel: AccountViewModel,
    errorText: MutableState<String?>,
    concerns: MutableState<List<ConcernItem>>,
    concern: ConcernItem,
    token: String
) {
    errorText.value = viewModel.postWithResult(
        path = "/api/delete-concern",
        requiresAuth = !concern.isClosed,
        token = token,
        serializer = JsonSerializerLambda(4),
        body = ConcernMutator(concern, 0)
    )
    // The concern is removed locally only when postWithResult returned no error text.
    if (errorText.value == null) concerns.value = concerns.value.filterNot { it.id == concern.id }
}
