/*
 * Posts the question cut to 120 characters, and calls onEvictFollowups when the post returns null.
 */
package app.concern

suspend fun followupRequest(
    post: suspend (question: String) -> String?,
    q: String,
    onEvictFollowups: () -> Unit
) {
    val safe = q.take(120)
    if (post(safe) == null) onEvictFollowups()
}
