/*
 * Identifies the profile and topic a book is generated for, and can be kept across saved state by
 * storing the topic by its key.
 */
package com.welnorio.app.books

import androidx.compose.runtime.saveable.listSaver

/** 主题生成的目标档案与主题；附带 Saver 供 rememberSaveable 保存与恢复。 */
internal data class TopicGenerationTarget(
    val profileId: String,
    val profileTitle: String,
    val topic: BookTopic,
) {
    companion object {
        /**
         * A target is saved as [profileId, profileTitle, topic key] and null as an empty list;
         * restore returns null whenever no BookTopic key equals the third element.
         */
        val Saver: androidx.compose.runtime.saveable.Saver<TopicGenerationTarget?, Any> = listSaver(
            save = { target ->
                if (target != null) listOf(target.profileId, target.profileTitle, target.topic.key) else emptyList()
            },
            restore = { saved ->
                val topic = BookTopic.entries.find { topic -> topic.key == saved.getOrNull(2) }
                if (topic != null) TopicGenerationTarget(saved[0] as String, saved[1] as String, topic) else null
            },
        )
    }
}
