package app.login

/**
 * State of the sheet that answers a web sign-in from the phone: [Loading] until PollLoginInfo has
 * read the request, then [Ready], [Submitting] while LoginDecisionCoroutine sends the answer, and
 * [Done] or [Failed].
 */
sealed interface LoadState {
    object Loading : LoadState

    object Done : LoadState
}
