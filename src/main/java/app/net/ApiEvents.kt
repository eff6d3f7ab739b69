package app.net

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/** One event of a streamed answer: "delta" with its [data]'s text, or "done" with the answer's own fields. */
class ApiEvent(val name: String, val data: JsonObject)

/** POSTs [body] to [path] and streams the answer (ssePost) as named events. */
fun Api.fetch(path: String, body: JsonElement): Flow<ApiEvent> = ssePost(path, body.jsonObject).map { event ->
    when (event) {
        is StreamEvent.Delta -> ApiEvent("delta", JsonObject(mapOf("text" to JsonPrimitive(event.text))))
        is StreamEvent.Done -> ApiEvent("done", event.meta)
    }
}

/** Where a refused request sends the user: the top-up page of a shortage (402 credits), else null. */
val Api.ApiException.detail: String? get() = LinkHelper.pricingUrlFromError(this)
