package app.ask

import com.welnorio.app.books.Reading

/** 1 when this reading is a report written on the topic, else 0 (also for no topic). */
internal fun Reading.topicAffinity(topic: String?): Int =
    if (topic != null && kind == "report" && readingTopic == topic) 1 else 0
