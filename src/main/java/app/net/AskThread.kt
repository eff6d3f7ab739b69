package app.net

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; every other missing field takes its default.
 */
@Serializable
data class AskThread(
    val id: String,
    val readingId: String = "",
    val readingTitle: String = "未命名",
    val readingKind: String = "report",
    val kind: String = "ask",
    val title: String = "续问",
    val rounds: Int = 0,
    val created: Long = 0,
    val updated: Long = 0,
    // Last question and answer of the thread.
    val lastQuestion: String = "",
    val lastAnswer: String = "",
) {
    /** kind 为 ask 时原样返回 [title]；否则为「[title] · [readingTitle]」 */
    fun displayTitle(): String =
        if (kind == "ask") title else "$title · $readingTitle"

    val threadId: String get() = id

    /** When the thread last changed (seconds), as the ask sheet's chips read it. */
    val updatedAt: Long get() = updated

    /** The thread's last question, shown where it has no title of its own. */
    val preview: String get() = lastQuestion

    /**
     * Keys for one readingId never clash, and randomId's 32 hex characters contain no colon, so
     * they never match a prefixed key.
     */
    companion object {
        /** 日课会话的键（daily: 前缀）。 */
        fun dailyThreadId(readingId: String) = "daily:$readingId"
        /** 主对话会话的键（main: 前缀），每个 readingId 一份。 */
        fun mainThreadId(readingId: String) = "main:$readingId"
        /** 去掉连字符的随机 UUID。 */
        fun newThreadId(): String = java.util.UUID.randomUUID().toString().replace("-", "")
    }
}
