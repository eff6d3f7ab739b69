/*
 * Sends a JSON POST and reads the reply as a server-sent event stream, exposed as a Flow of
 * StreamEvent. OkHttp listener callbacks push into the channelFlow's channel: each delta field
 * becomes a Delta, a done marker emits Done and closes, and an error field or failed HTTP response
 * closes the flow with an exception. The local done flag is shared by the callbacks so that closes
 * after a normal finish end the flow cleanly. The request starts only when the flow is collected.
 */
package app.net

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import java.io.IOException

/** POST 一个 JSON，按 SSE 解析响应，emit StreamEvent
 *  客户端取消 = flow 关闭，随之取消 EventSource */
fun ssePost(path: String, payload: JsonObject, onOpen: (() -> Unit)? = null): Flow<StreamEvent> = channelFlow {
    // The payload is encoded with the shared Api.json settings and sent as an application/json
    // body.
    val body = Api.json.encodeToString(JsonObject.serializer(), payload)
        .toRequestBody("application/json".toMediaType())
    val req = Api.common(
        Request.Builder()
            .url(System.getProperty("app.sse.base", "https://api.example") + path)
            .header("Accept", "text/event-stream")
    ).method("POST", body).build()

    // 收到 done 或 error 后置位，之后的关闭不再视为异常
    var done = false
    // Callbacks run outside the coroutine, so they use the non-suspending trySend and close on the
    // producer scope.
    val eventSource = EventSources.createFactory(Api.client).newEventSource(
        req,
        object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                onOpen?.invoke()
            }
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // Data that does not parse as a JSON object is dropped without ending the stream.
                val obj = runCatching { Api.json.parseToJsonElement(data) as? JsonObject }.getOrNull() ?: return
                // An error field ends the stream at once, so a delta in the same event is never
                // sent.
                obj["error"]?.jsonPrimitive?.contentOrNull?.let {
                    done = true; close(ApiException(it)); return
                }
                obj["delta"]?.jsonPrimitive?.contentOrNull?.let { trySend(StreamEvent.Delta(it)) }
                // This compares the string content, so both true and "true" in the JSON match.
                if (obj["done"]?.jsonPrimitive?.contentOrNull == "true") {
                    done = true
                    // The whole final object is passed on so the caller can read any extra fields.
                    trySend(StreamEvent.Done(obj))
                    close()
                }
            }
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                // Once done is set, a later failure, such as the one raised by cancelling, closes
                // the flow without an error.
                if (done) { close(); return }
                if (response != null && !response.isSuccessful) {
                    // For a non-2xx reply, the body's error text is used if present; otherwise a
                    // status of 500 gives 请求失败（500）.
                    val text = runCatching { response.body?.string().orEmpty() }.getOrDefault("")
                    val obj = runCatching { Api.json.parseToJsonElement(text) as? JsonObject }.getOrNull()
                    close(Api.ApiException(response.code,
                        obj, obj?.get("error")?.jsonPrimitive?.contentOrNull ?: "请求失败（${response.code}）"
                    ))
                } else close((t as? IOException) ?: StreamClosedException())
            }
            override fun onClosed(eventSource: EventSource) {
                // 未收到 done 就被关闭视为异常结束
                if (!done) close(StreamClosedException()) else close()
            }
        }
    )
    // This suspends until the channel closes or the collector cancels, then cancels the
    // EventSource in both cases.
    awaitClose { eventSource.cancel() }
}
