package app.ask

/**
 * One priced offer to consult a book on a topic, with cost in 问币.
 */
data class ConsultationBookOffer(
    val topic: String,
    val title: String?,
    val cost: Int,
)
