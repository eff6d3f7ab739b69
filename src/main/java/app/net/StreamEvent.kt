/*
 * Streamed output arrives as text pieces, then one final metadata object.
 */
package app.net

import kotlinx.serialization.json.JsonObject

// 流式事件: 正文增量与结束时的元数据.
sealed class StreamEvent {
    data class Delta(val text: String) : StreamEvent()
    data class Done(val meta: JsonObject) : StreamEvent()
}
