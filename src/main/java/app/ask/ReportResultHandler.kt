/*
 * Submits a booking for a topic and turns the response into one of two results: a finished reading
 * passed to onCompleted, or, for non-report requests, a purchase offer stored in error. When
 * isReport is set, the view model is asked to refresh after the response is handled.
 */
package app.ask

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

internal class ReportResultHandler(
    private val model: ConsultationModel,
    private val topic: String,
    private val isReport: Boolean,
    private val onCompleted: (Reading) -> Unit,
    private val viewModel: AccountViewModel,
    private val error: MutableState<ConsultationBookOffer?>,
) {
    suspend fun handle() {
        // A null response ends here, before the refresh below, even for reports.
        val payload = model.submitBooking(topic, isReport) ?: return
        val id = payload["savedId"]?.jsonPrimitive?.contentOrNull
        if (!id.isNullOrBlank()) {
                // A missing detail gives an empty profile id, and created is always 0.
                val bookId = model.detail?.profileId ?: ""
                val book = Reading(
                    id = id,
                    kind = "report",
                    title = BookTopic.resolve(topic).bookTitle,
                    created = 0,
                    profileId = bookId,
                    readingTopic = topic,
                )
                onCompleted(book)
        } else if (!isReport) {
                // Both an int cost and a title must be present; if either is missing, no offer is
                // set.
                val price = payload["cost"]?.jsonPrimitive?.intOrNull ?: return
                val bookTitle = payload["title"]?.jsonPrimitive?.contentOrNull ?: return
                error.value = ConsultationBookOffer(topic = topic, title = bookTitle, cost = price)
        }
        if (isReport) {
            viewModel.requestRefresh()
        }
    }
}
