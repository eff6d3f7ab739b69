/*
 * Posts the trimmed password and the fixed confirmation word "DELETE" to the delete-account
 * endpoint. On success it clears all data through the view model. On failure it stops loading and
 * shows an error message.
 */
package app.concern

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.AccountViewModel
import app.net.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

suspend fun CoroutineScope.deleteAccountCoroutine(
    passwordText: State<String>,
    viewModel: AccountViewModel,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
) {
    val deleted = runCatching {
        val body = buildJsonObject {
            put("password", passwordText.value.trim())
            put("confirm", "DELETE")
        }
        Api.postJson("/api/auth/delete-account", body)
    }
    deleted.onSuccess {
        // The loading flag is left unchanged on success.
        viewModel.clearAllData()
    }
    deleted.onFailure { throwable ->
        loading.value = false
        // If the exception message is missing or blank, a fixed Chinese retry notice is shown
        // instead.
        error.value = ((throwable as? Api.ApiException)?.message ?: throwable.message.orEmpty())
            .ifBlank { "网络不太顺，请稍后再试。" }
    }
}
