package app.concern

import app.account.AskSubmitAction
import app.account.AccountViewModel
import app.serializers.JsonSerializerLambda

class ConcernCreateCoroutine(
    pageDataSource: PageDataSource?,
    private val sessionKey: StateHolder,
    private val api: AccountViewModel,
    private val token: String?,
) : suspend (String, String, String) -> String? {
    override suspend fun invoke(title: String, context: String, note: String): String? {
        // This is null when there is no stateRef and is sent as is. The result is whatever
        // postWithResult returns, which may be null.
        val readRecord = sessionKey.stateRef?.id
        return api.postWithResult(
            "/api/concerns",
            true,
            token,
            JsonSerializerLambda(4),
            AskSubmitAction(readRecord, title, context, note, 0),
        )
    }
}
