/*
 * Builds the follow-up question groups an annual book shows for one topic. Roadmap and phases give
 * one group per month or per phase. Any other topic gives a single group gathering the follow-ups
 * of aspects whose id equals the topic key. Timing topics give no groups in the events layout, and
 * every question list is trimmed with empty entries dropped.
 */
package com.welnorio.app.books

fun AnnualBook.followupGroups(topic: AnnualFollowupTopic): List<AnnualFollowupGroup> {
    if (topic.isTiming && isEventsLayout) return emptyList()
    return when (topic) {
        // The index goes into the id so entries sharing an id stay distinct. A blank month name
        // falls back to a 1-based ordinal: index 2 becomes "第3个流月".
        AnnualFollowupTopic.ROADMAP -> roadmap.mapIndexed { index, month ->
            AnnualFollowupGroup(
                id = "month:$index:${month.id}",
                title = month.month.ifBlank { "第${index + 1}个流月" },
                subtitle = month.range,
                questions = followupQuestions(listOf(month.question)),
            )
        }
        AnnualFollowupTopic.PHASES -> phases.mapIndexed { index, phase ->
            AnnualFollowupGroup(
                id = "phase:$index:${phase.id}",
                title = phase.phase.ifBlank { "第${index + 1}段年路" },
                subtitle = phase.range,
                questions = followupQuestions(listOf(phase.question)),
            )
        }
        else -> listOf(
            AnnualFollowupGroup(
                id = topic.key,
                title = topic.title,
                questions = followupQuestions(
                    aspects.filter { it.id == topic.key }.flatMap { it.followups },
                ),
            ),
        )
    }
}

/**
 * A blank month or phase question yields an empty list rather than a list holding "".
 */
private fun followupQuestions(values: List<String>): List<String> =
    values.map { it.trim() }.filter { it.isNotEmpty() }.toList()
