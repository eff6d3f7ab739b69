package app.ask

import com.welnorio.app.books.BookTopic

/**
 * One priced offer to consult a book on a topic, with cost in 问币.
 */
data class ConsultationBookOffer(
    val topic: String,
    val title: String?,
    val cost: Int,
) {
    /** The offer as the confirm dialog states it. */
    val message: String get() = "${title ?: BookTopic.resolve(topic).bookTitle}，本次需要 $cost 问币。"
}
