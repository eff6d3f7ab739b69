package com.welnorio.app.books

/**
 * The three prebuilt-book-preface kinds. `apiKind` doubles as the `kind`
 * query param for /api/book-preface and the preface-store cache key.
 *
 * [apiKind] uses the topic's [BookTopic.key] for topic books.
 */
sealed class BookPrefaceKind {
    data class Topic(val topic: BookTopic) : BookPrefaceKind()
    /**
     * A null month is allowed and is only passed on to the cover style.
     */
    data class Monthly(val month: Int?) : BookPrefaceKind()
    data class Annual(val year: Int?) : BookPrefaceKind()

    /**
     * Month and year are not part of this value, so every Monthly shares one cached preface and
     * one request whatever its month, and likewise every Annual. A topic key equal to "monthly" or
     * "annual" would share their cache entry.
     */
    val apiKind: String
        get() = when (this) {
            is Topic -> topic.key
            is Monthly -> "monthly"
            is Annual -> "annual"
        }

    val fallbackTitle: String
        get() = when (this) {
            is Topic -> topic.bookTitle
            is Monthly -> "月度命书"
            is Annual -> "年度命书"
        }

    val fallbackLede: String
        get() = when (this) {
            is Topic -> topic.detail
            is Monthly -> "按节气算的这一个月：先看这个月是什么样，再把会碰到的几件事逐件讲清落在哪几天、怎么应对，最后按日子排出先后、留几条月底对照。"
            is Annual -> "按流年算的这一整年：先看今年是什么样，再把会碰到的几件事逐件讲清落在哪几个月、怎么应对，最后排出全年先后、留几条年底对照。"
        }

    // Estimated time for the book to be written.
    val duration: String
        get() = when (this) {
            is Topic -> "约 1–3 分钟写成"
            is Monthly -> "约 3–10 分钟"
            is Annual -> "约 10–15 分钟"
        }

    /** The shelf cover style for this kind. */
    val coverStyle: BookShelfCoverStyle
        get() = when (this) {
            is Topic -> BookShelfCoverStyle.Topic(topic)
            is Monthly -> BookShelfCoverStyle.Monthly(month)
            is Annual -> BookShelfCoverStyle.Annual(year)
        }
}
