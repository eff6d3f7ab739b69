package app.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

// AI 解读异步任务.
//   id: 任务 id; status: queued(入队) / running(解读中) 表示仍在进行; question: 问句; answer: 解读内容; error: 失败原因。
//   ui: 可选的渲染对象。
@Serializable
data class ConsultationJob(
    private val id: String,
    val status: String,
    val question: String,
    val answer: String,
    val error: String,
    val ui: JsonObject? = null,
) {
    /**
     * The match is exact, so any other or unknown status counts as finished.
     */
    val isPending: Boolean get() = status == "queued" || status == "running"
}
