/*
 * Runs a Google sign-in. It resolves a client ID, gets an ID token on the device, posts that token
 * to the backend and stores the session token that comes back. Shared Compose states drive the UI:
 * errorMessage is cleared at the start, and loading stays true across the whole flow and is reset
 * on every exit. A client ID cached in tokenInput lets later runs skip the fetch.
 */
package app.login

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.Api
import app.net.SessionIdProvider
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Google 登录流程：取得 ID token，向后端换取登录令牌并保存。 */
class GoogleLoginAction(
    private val context: Context,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val tokenInput: MutableState<String?>,
    private val dialog: MutableState<Pair<String, String>?>,
    private val viewModel: AccountViewModel,
) {
    suspend fun run() {
        loading.value = true
        errorMessage.value = null

        // An empty cached value counts as absent, and a freshly fetched ID is written back to
        // tokenInput even when it is null or empty.
        val clientId = tokenInput.value?.takeIf { it.isNotEmpty() }
            ?: GoogleAuthHelper.fetchGoogleClientId().also { tokenInput.value = it }

        if (clientId == null) {
            errorMessage.value = "网络不太顺，请稍后再试。"
            loading.value = false
            return
        }

        // An empty ID means Google sign-in is not offered, so a dialog is shown rather than an
        // error.
        if (clientId.isEmpty()) {
            dialog.value = "Google 登录暂未开通" to "请先用邮箱登录，功能完全一样。"
            loading.value = false
            return
        }

        val tokenResult = GoogleAuthHelper.requestGoogleIdToken(context, clientId)
        when (tokenResult) {
            is AuthFailed -> {
                errorMessage.value = tokenResult.message
                loading.value = false
                return
            }

            is AuthToken -> Unit
            // Cancellation ends quietly with no error message.
            AuthCancelled -> {
                loading.value = false
                return
            }
        }

        val result = runCatching {
            val body = buildJsonObject {
                put("idToken", tokenResult.idToken)
            }
            Api.postJson("/api/auth/google", body)
        }

        result.onSuccess { json ->
            val token = json["token"]?.jsonPrimitive?.contentOrNull
            if (!token.isNullOrEmpty()) {
                SessionIdProvider.saveToken(viewModel.getApplication(), token)
                // Old session data is cleared before the login state is checked again with the new
                // token.
                viewModel.clearSession()
                viewModel.startupHandled = true
                viewModel.checkLoginState()
            } else {
                errorMessage.value = "服务端未回传登录令牌，请稍后再试。"
            }
        }.onFailure { error ->
            val message = (error as? Api.ApiException)?.message ?: "网络不太顺，请稍后再试。"
            errorMessage.value = message
        }
        loading.value = false
    }

}
