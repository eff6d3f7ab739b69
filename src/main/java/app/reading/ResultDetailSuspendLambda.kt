/*
 * Builds the result text for a concern and passes it with the concern's id to onResult.
 */
package app.reading

import app.net.ConcernItem

class ResultDetailSuspendLambda(
    private val onResult: suspend (String, String) -> String?,
    private val result: ConcernItem,
    private val detail: String
) {

    suspend operator fun invoke(): String? {
        val concernId = result.id
        val normalizedDetail = detail.trim()
        val detailText = if (normalizedDetail.isEmpty()) "有结果" else "有结果：$normalizedDetail"
        // The 200-character cap counts the prefix too.
        return onResult(concernId, detailText.take(200))
    }
}
