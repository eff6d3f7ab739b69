package app.net

import kotlinx.serialization.Serializable

// 后台预解读任务状态.
//   status: queued(排队) / running(预解读中) 表示仍在进行
//   readingTopic: 对应的阅读主题; error: 失败原因
@Serializable
data class ConsultationBookJob(
    val status: String,
    val readingTopic: String,
    private val error: String,
) {
    /**
     * The match is exact, so any other status counts as finished.
     */
    val isPending: Boolean get() = status == "queued" || status == "running"
}
