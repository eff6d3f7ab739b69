package com.welnorio.app.books

/**
 * Cover style of a shelf book: a topic book, a monthly book or an annual book.
 */
sealed interface BookShelfCoverStyle {
    data class Topic(val topic: BookTopic) : BookShelfCoverStyle
    /**
     * Month and year don't affect defaultTitle.
     */
    data class Monthly(val month: Int?) : BookShelfCoverStyle
    data class Annual(val year: Int?) : BookShelfCoverStyle
    /**
     * The default title for the style.
     */
    val defaultTitle: String
        get() = when (this) {
            is Topic -> when (topic) {
                // This when has no else, so a new BookTopic entry won't compile until it gets a
                // title here.
                BookTopic.PERSONAL -> "个人命书"
                BookTopic.RELATIONSHIPS -> "婚姻感情"
                BookTopic.WORK -> "事业工作"
                BookTopic.MONEY -> "财富积累"
                BookTopic.STUDY -> "学业考试"
            }
            is Monthly -> "月度命书"
            is Annual -> "年度命书"
        }
}
