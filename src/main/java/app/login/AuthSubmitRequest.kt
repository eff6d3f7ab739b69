/*
 * Submits the login or registration form from a suspend call. It raises the shared loading flag,
 * clears the old error and posts the form to one of two auth endpoints. A returned token is saved,
 * and the AccountViewModel then resets its session and rechecks login state. A failed call or a
 * missing token becomes text in errorMessage, and loading is lowered only once that outcome has
 * been handled.
 */
package app.login

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.Api
import app.net.SessionIdProvider
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class AuthSubmitRequest(
    private val loading: MutableState<kotlin.Boolean>,
    private val errorMessage: MutableState<kotlin.String?>,
    private val registerMode: MutableState<kotlin.Boolean>,
    private val emailState: MutableState<kotlin.String>,
    private val passwordState: MutableState<kotlin.String>,
    private val codeState: MutableState<kotlin.String>,
    private val activity: AccountViewModel
) {
    suspend operator fun invoke() {
        loading.value = true
        // Clear the previous error first so a stale message is not shown while the new request is
        // running.
        errorMessage.value = null
        // runCatching wraps only the network call. On failure the message comes from ApiException
        // first, then any exception message, then the fixed fallback text.
        runCatching {
            // registerMode chooses the endpoint, and only registration sends the verification code
            // along with the email and password.
            if (registerMode.value) {
                Api.postJson(
                    "/api/auth/register",
                    buildJsonObject {
                        put("email", emailState.value)
                        put("password", passwordState.value)
                        put("code", codeState.value)
                    },
                )
            } else {
                Api.postJson(
                    "/api/auth/login",
                    buildJsonObject {
                        put("email", emailState.value)
                        put("password", passwordState.value)
                    },
                )
            }
        }.onSuccess { result ->
            val token = result["token"]
                ?.jsonPrimitive
                ?.contentOrNull
            // A missing token key, a JSON null or an empty string all end here, so a successful
            // response without a token still shows an error.
            if (token.isNullOrEmpty()) {
                errorMessage.value = "服务端未回传登录令牌，请稍后再试。"
            } else {
                // The token is stored first, and checkLoginState runs last, after the session
                // reset and startupHandled.
                SessionIdProvider.saveToken(activity.getApplication(), token)
                activity.clearSession()
                activity.startupHandled = true
                activity.checkLoginState()
            }
        }.onFailure { error ->
            errorMessage.value =
                (error as? Api.ApiException)?.message ?: error.message ?: "网络不太顺，请稍后再试。"
        }
        // This runs after the token save and session reset, so the UI stays in its loading state
        // until those steps have finished.
        loading.value = false
    }
}
