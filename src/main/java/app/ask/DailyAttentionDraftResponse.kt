/*
 * Response holding a day's attention candidates and a draft token. Any missing field defaults to
 * empty.
 */
package app.ask

import kotlinx.serialization.Serializable

@Serializable
private data class DailyAttentionDraftResponse(
    val day: String = "",
    val items: List<DailyAttentionCandidate> = emptyList(),
    val draftToken: String = "",
)
