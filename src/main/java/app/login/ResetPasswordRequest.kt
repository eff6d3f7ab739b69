/*
 * Posts the email, new password and code to the reset-password endpoint, and sets loading and
 * errorMessage around the call. On success it sets cooldownActive, waits 900 ms and then calls
 * onSuccess. On failure it shows the API message, then any exception message, then the fixed
 * fallback text.
 */
package app.login

import androidx.compose.runtime.MutableState
import app.net.Api
import kotlinx.coroutines.delay
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ResetPasswordRequest(
    private val loading: MutableState<kotlin.Boolean>,
    private val errorMessage: MutableState<kotlin.String?>,
    private val emailState: MutableState<kotlin.String>,
    private val passwordState: MutableState<kotlin.String>,
    private val codeState: MutableState<kotlin.String>,
    private val onSuccess: () -> Unit,
    private val cooldownActive: MutableState<kotlin.Boolean>,
) {
    suspend operator fun invoke() {
        loading.value = true
        errorMessage.value = null
        runCatching {
            Api.postJson(
                "/api/auth/reset-password",
                buildJsonObject {
                    put("email", emailState.value)
                    put("password", passwordState.value)
                    put("code", codeState.value)
                },
            )
        }.onSuccess {
            cooldownActive.value = true
            // onSuccess runs only after this pause, and loading stays true throughout the pause
            // because the reset below comes afterwards.
            delay(900)
            onSuccess()
        }.onFailure { error ->
            errorMessage.value =
                (error as? Api.ApiException)?.message ?: error.message ?: "网络不太顺，请稍后再试。"
        }
        loading.value = false
    }
}
