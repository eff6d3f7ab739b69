/*
 * Holds one consultation's summary. question and latestQuestion stay private, so callers read the
 * text only through displayQuestion.
 */
package app.net

import kotlinx.serialization.Serializable

@Serializable
data class ConsultationSummary(
    val id: String,
    private val question: String,
    val updated: Long,
    val profileTitle: String,
    val status: String,
    private val latestQuestion: String,
) {
    /** 选 latestQuestion，为空白时退到 question。 */
    val displayQuestion: String get() = latestQuestion.ifBlank { question }
}
