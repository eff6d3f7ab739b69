package app.concern

/**
 * Posts to the concern-progress endpoint and keeps the returned text in
 * [progressState] so the UI can recompose once it arrives.
 */
internal class ConcernProgressLoader(
    private val concern: app.net.ConcernItem,
    private val accountId: String,
    private val apiClient: app.account.AccountViewModel,
    private val requestKey: String,
    private val progressState: androidx.compose.runtime.MutableState<String?>,
) {
    /**
     * Runs the request on the caller's coroutine and returns the same text it stores, so callers
     * can use the result directly or observe the state.
     */
    suspend operator fun invoke(): String? {
        val body: String? = apiClient.postConcernMutation(
            "/api/concern-progress",
            true,
            requestKey,
            {},
        ) { app.account.ConcernOutcomeMutator(concern, accountId, 1)(this, it) }
        // Set only after the post returns; if it throws, the state keeps its previous value.
        progressState.value = body
        return body
    }
}
