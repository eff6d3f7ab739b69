package app.net

import kotlinx.serialization.Serializable

/**
 * One consultation as the question-first endpoints return it: the opening question, the answered
 * rounds in order, the follow-up job still running (if any) and the topic readings booked from it.
 * rounds, job, readings and profileId default so a consultation without them still decodes. topicKeys are the
 * topics whose books the consultation offers (the screen's "相关命书"), as the server judged them from the question.
 */
@Serializable
data class Consultation(
    val id: String,
    val question: String,
    val rounds: List<ConsultationRound> = emptyList(),
    val job: ConsultationJob? = null,
    val readings: List<ConsultationBookJob> = emptyList(),
    val profileId: String = "",
    val topicKeys: List<String> = emptyList(),
)
