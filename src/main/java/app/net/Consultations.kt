/*
 * Wraps the question-first consultation endpoints: each method sends a GET through Api and decodes
 * one named field of the JSON reply.
 */
package app.net

import java.net.URLEncoder
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

object Consultations {
    /**
     * Form-encodes ids so characters like & or spaces cannot break the query string.
     */
    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    /** Returns the consultation id for a book. */
    suspend fun forBook(bookId: String): String {
        val r = Api.get("/api/question-first/book-context?book=${enc(bookId)}")
        return r.getValue("consultationId").jsonPrimitive.content
    }

    suspend fun get(route: ConsultationRoute): Consultation {
        // With a null bookId the book parameter is left out entirely.
        val book = route.bookId?.let { "&book=${enc(it)}" } ?: ""
        // The ui value is already percent-encoded, so it skips enc.
        val r = Api.get("/api/question-first/consultations?ui=wms-followup-ui%2F2&id=${enc(route.id)}$book")
        return Api.json.decodeFromJsonElement<Consultation>(r.getValue("consultation"))
    }

    suspend fun list(): List<ConsultationSummary> {
        val r = Api.get("/api/question-first/consultations")
        return Api.json.decodeFromJsonElement<List<ConsultationSummary>>(r.getValue("consultations"))
    }
}
