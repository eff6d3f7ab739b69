/*
 * Turns closing questions from JSON into groups keyed by event, each holding follow-up items with
 * a drafted prompt. groups pulls its rows from rows, which uses parse and falls back to each
 * event's followup when nothing parses. Each question lands in a bucket keyed by eventId, built
 * once from the matching event or the aspect name. A linked map keeps buckets in first-seen order,
 * and each bucket drops repeated text.
 */
package com.welnorio.app.books

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

object PeriodicClosingQuestions {

    /**
     * Accumulates one eventId's questions; title, focus and context are fixed when the bucket is
     * created, and only items grows.
     */
    class Bucket(
        val title: String,
        val focus: String,
        val context: String,
    ) {
        val items: MutableList<PeriodicClosingItem> = mutableListOf()
    }

    /** 字符串原始值 trim 后返回；其他情况返回空串。 */
    private fun string(element: JsonElement?): String =
        (element as? JsonPrimitive)?.takeIf { it !is JsonNull && it.isString }?.content?.trim() ?: ""

    /** 解析 PeriodicClosingQuestion[] JSON；text trim 后为空丢弃。 */
    fun parse(json: JsonElement?): List<PeriodicClosingQuestion> {
        val out = mutableListOf<PeriodicClosingQuestion>()
        for (obj in LenientJson.objects(json)) {
            val text = string(obj["text"])
            // Only empty text drops a row; an empty eventId or aspect is kept as an empty string.
            if (text.isEmpty()) continue
            out.add(
                PeriodicClosingQuestion(
                    eventId = string(obj["eventId"]),
                    aspect = string(obj["aspect"]),
                    text = text,
                )
            )
        }
        return out
    }

    /**
     * A known key maps to its fixed title, for example "health" to "身心节奏". Any other key is shown
     * trimmed, and null or blank gives "这一面".
     */
    fun aspectName(aspect: String?): String =
        ASPECT_TITLES[aspect ?: ""]
            ?: aspect?.trim()?.takeIf { it.isNotEmpty() }
            ?: "这一面"

    fun groups(
        bookName: String,
        questionsJson: JsonElement?,
        events: List<PeriodicClosingEvent>,
    ): List<PeriodicClosingGroup> {
        // 按 eventId 分组并保持顺序；eventId 为空或找不到对应事件时不关联事件。
        val buckets = linkedMapOf<String, Bucket>()
        for (question in rows(questionsJson, events)) {
            val bucket = buckets.getOrPut(question.eventId) {
                // An empty eventId skips the lookup, and an unmatched id gives -1, which getOrNull
                // turns into null. Both cases therefore build an event-less bucket, and all
                // empty-id questions share the "" key.
                val eventIndex = question.eventId.takeIf { it.isNotEmpty() }?.let { targetId ->
                    events.indexOfFirst { it.id == targetId }
                } ?: -1
                val event = events.getOrNull(eventIndex)
                // The question's own aspect wins over the event's.
                val aspect = question.aspect.takeIf { it.isNotBlank() } ?: event?.aspect.orEmpty()
                val aspectName = aspectName(aspect)
                // For example, the second event with aspect "wealth" yields "第 2 件 · 财务与资源".
                val fallbackTitle = if (event != null) "第 ${eventIndex + 1} 件 · $aspectName" else null
                Bucket(
                    title = event?.aspectTitle?.takeIf { it.isNotBlank() } ?: fallbackTitle ?: aspectName,
                    focus = aspect,
                    context = event?.title?.takeIf { it.isNotBlank() } ?: fallbackTitle.orEmpty(),
                )
            }
            // Repeated text is dropped only within one bucket; the same text under another eventId
            // is kept.
            if (bucket.items.any { it.text == question.text }) continue
            // Blank parts are filtered out, so bookName "三月" with an empty context gives "关于三月：…"
            // with no stray separator.
            val context = listOf(bookName, bucket.context).filter { it.isNotBlank() }.joinToString(" · ")
            bucket.items.add(
                PeriodicClosingItem(
                    text = question.text,
                    draft = "关于$context：${question.text}",
                )
            )
        }
        return buckets.map { (eventId, bucket) ->
            PeriodicClosingGroup(
                eventId = eventId,
                title = bucket.title,
                focus = bucket.focus,
                questions = bucket.items.toList(),
            )
        }
    }

    fun rows(
        questionsJson: JsonElement?,
        events: List<PeriodicClosingEvent>,
    ): List<PeriodicClosingQuestion> {
        val parsed = parse(questionsJson)
        // Parsed questions replace the event followups outright; the two sources are never merged.
        if (parsed.isNotEmpty()) return parsed
        // 没有解析出追问时，退回到各事件自带的 followup。
        return events.mapNotNull { event ->
            val q = event.followup.trim().takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            PeriodicClosingQuestion(eventId = event.id, aspect = event.aspect, text = q)
        }
    }

    private val ASPECT_TITLES = mapOf(
        "work" to "工作与选择",
        "relationships" to "人际关系",
        "wealth" to "财务与资源",
        "health" to "身心节奏",
        "self" to "自我与选择",
    )
}
