/*
 * Holds a persisted question record and rebuilds an AskDraft from it in one of three ways: as a
 * preset question, as a full restore carrying matter and source data, or as a follow-up to a
 * round.
 */
package app.ask

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class Record(
    val question: String,
    val startedAt: Long,
    val requestId: String? = null,
    val jobId: String? = null,
    val sourceRoundId: String? = null,
    val ownerKey: String? = null,
    val matterId: String? = null,
    val uiSource: JsonObject? = null,
) {
    /** 只有属于当前 owner 且已经发出过请求的记录才能恢复成草稿。 */
    fun toDraft(owner: Owner): AskDraft? {
        if (!owner.isComplete() || requestId == null) return null
        val ownerKey = ownerKey
        if (ownerKey != null && ownerKey != owner.key()) return null
        val parsed = AskPreset.parse(question)
        // A parsed preset decides the outcome. If the preset is no longer available, the record
        // yields null rather than trying the later branches.
        if (parsed != null) {
            val (preset, text) = parsed
            return if (preset.isAvailableFor(owner.profile, owner.settings)) {
                AskDraft(text).withPreset(preset)
            } else {
                null
            }
        }
        // Both later branches need ownerKey to equal owner.key(), unlike the check above, which
        // lets a missing ownerKey through.
        if (ownerKey == owner.key() && (matterId != null || uiSource != null)) {
            return AskDraft(question, sourceRoundId = sourceRoundId, matterId = matterId, uiSource = uiSource)
        }
        val roundId = sourceRoundId?.takeIf { ownerKey == owner.key() && !it.isBlank() }
            ?: return null
        return AskDraft().withFollowUp(question, roundId)
    }
}
