package app.concern

import app.account.AccountViewModel
import kotlinx.serialization.json.put

class ConcernCreateCoroutine(
    pageDataSource: PageDataSource?,
    private val sessionKey: StateHolder,
    private val api: AccountViewModel,
    private val token: String?,
) : suspend (String, String, String) -> String? {
    override suspend fun invoke(title: String, context: String, note: String): String? {
        // This is null when there is no stateRef and is sent as is. The result is whatever
        // postConcernMutation returns, which may be null.
        val readRecord = sessionKey.stateRef?.id
        return api.postConcernMutation(
            "/api/concerns",
            true,
            token,
            {},
        ) { pid ->
            put("profileId", pid)
            // concernId is written only when present; an empty domain is left out like null.
            if (readRecord != null) put("concernId", readRecord)
            put("text", title)
            put("horizon", context)
            if (note.isNotEmpty()) put("domain", note)
        }
    }
}
