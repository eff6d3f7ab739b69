/*
 * Asks the server to email a verification code for the given purpose. On failure it passes a
 * message to onError, and on success it sets the shared counter that CodeInputContent shows as
 * seconds.
 */
package app.login

import app.net.Api
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SendCodeRequest(
    private val email: kotlin.String,
    private val purpose: kotlin.String,
    private val state: StateHolder,
    private val onError: (kotlin.String) -> Unit,
) {
    suspend operator fun invoke() {
        // Unlike the other requests, a non-API error here gets the fixed text rather than its own
        // message.
        runCatching {
            Api.postJson(
                "/api/auth/send-code",
                buildJsonObject {
                    put("email", email)
                    put("purpose", purpose)
                },
            )
        }.onFailure { error ->
            onError((error as? Api.ApiException)?.message ?: "验证码没发出去，请稍后再试。")
        }.onSuccess {
            // The counter is set only on success, so a failed send leaves it as it was.
            state.state.intValue = 60
        }
    }
}
