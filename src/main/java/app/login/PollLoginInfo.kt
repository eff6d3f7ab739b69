/*
 * Fetches the status of one scan-login request and turns it into the next load state. The result
 * is Ready when the request is still pending and unexpired, and Failed otherwise. On success it
 * also sets expiryClock to the absolute expiry time.
 */
package app.login

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.net.Api
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** 查询一次扫码登录信息，更新页面状态。 */
class PollLoginInfo(
    private val loginId: String,
    private val expiryClock: MutableLongState,
    private val state: MutableState<LoadState>,
) {
    suspend fun run() {
        val nextState = runCatching {
            val body = buildJsonObject {
                put("id", loginId)
            }
            val raw = Api.postJson("/api/auth/app-login/info", body)
            GoogleAuthHelper.parseSession(raw)
        }.mapCatching { info ->
            val usable = info.status == "pending" && info.expiresIn > 0
            if (usable) {
                // expiresIn is in seconds, so a value of 120 gives the current time plus 120000
                // ms.
                expiryClock.longValue = System.currentTimeMillis() + info.expiresIn * 1000L
                Ready(info)
            } else {
                Failed("这个登录请求已失效，请在网页上刷新二维码后再扫。")
            }
        }.getOrElse { error ->
            val message = (error as? Api.ApiException)?.message ?: "网络暂时未通，请稍后再试。"
            Failed(message)
        }
        // Errors from the request, the parsing or the pending check all become Failed before the
        // state is assigned.
        state.value = nextState
    }
}
