/*
 * Models one concern item and builds it from a server JSON object, filling blank fields with
 * defaults. An empty horizon becomes "open", an empty status becomes "active", the horizon label
 * comes from ConcernHorizon.labelFor, and the question is built from the text. parseList passes
 * each array element through parse. It drops elements that are not objects, that lack an id or
 * text, or whose parsing throws. isClosed and firstProgress are read from status and progress.
 */
package app.net

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 关注栏目里的一条事项，从服务端 json 解析。
 */
public data class ConcernItem(
    val id: String,
    val text: String,
    val domain: String = "",
    val domainLabel: String = "",
    val horizon: String = "open",
    val horizonLabel: String = ConcernHorizon.labelFor(horizon),
    val dueAt: Long? = null,
    val due: Boolean = false,
    val status: String = "active", // active | closed
    val bodyRelated: Boolean = false,
    val created: Long? = null,
    val updated: Long? = null,
    val askQuestion: String = askQuestionFor(text),
    /** 收官时间。 */
    val closedAt: Long? = null,
    /** 收官结果。 */
    val outcome: String = "",
    /** 进度时间线。 */
    val progress: List<ConcernProgress> = emptyList(),
) {
    /** 进度时间线的第一条；没有进度时为 null。 */
    val firstProgress: ConcernProgress?
        get() = progress.firstOrNull()

    /** 是否已收官。 */
    val isClosed: Boolean get() = status == "closed"

    /**
     * askQuestionFor serves both the constructor default and the empty-field fallback in parse, so
     * the two produce the same question text.
     */
    public companion object {
        /** 没有提问文本时，按事项文本生成的默认提问。 */
        public fun askQuestionFor(text: String): String =
            "关于我关注的这件事：「$text」，今天该如何安排、需要注意什么？"

        /** 解析单条事项；不是对象或缺少 id、文本时返回 null。 */
        public fun parse(json: JsonElement?): ConcernItem? {
            // Non-object input returns null before any field is read.
            val o = json as? JsonObject ?: return null
            // The same defaulted key drives the label fallback. An object with neither horizon nor
            // horizonLabel therefore gets horizon "open" and label "长期".
            val key = JsonValues.stringOrEmpty(o["horizon"]).ifEmpty { "open" }
            // The text is kept in a local because the askQuestion fallback below needs it.
            val text = JsonValues.stringOrEmpty(o["text"])
            val item = ConcernItem(
                id = JsonValues.stringOrEmpty(o["id"]),
                text = text,
                domain = JsonValues.stringOrEmpty(o["domain"]),
                domainLabel = JsonValues.stringOrEmpty(o["domainLabel"]),
                horizon = key,
                horizonLabel = JsonValues.stringOrEmpty(o["horizonLabel"]).ifEmpty { ConcernHorizon.labelFor(key) },
                dueAt = JsonValues.longOrNull(o["dueAt"]),
                due = JsonValues.booleanLoose(o["due"]),
                status = JsonValues.stringOrEmpty(o["status"]).ifEmpty { "active" },
                bodyRelated = JsonValues.booleanLoose(o["bodyRelated"]),
                created = JsonValues.longOrNull(o["created"]),
                updated = JsonValues.longOrNull(o["updated"]),
                askQuestion = JsonValues.stringOrEmpty(o["askQuestion"]).ifEmpty { askQuestionFor(text) },
                closedAt = JsonValues.longOrNull(o["closedAt"]),
                outcome = JsonValues.stringOrEmpty(o["outcome"]),
                progress = ConcernProgress.parseList(o["progress"]),
            )
            // Validation happens after the item is built. For example, {"id":"a"} produces a full
            // item with empty text and then returns null.
            return if (item.id.isNotEmpty() && item.text.isNotEmpty()) item else null
        }

        /** 解析事项列表；解析出错的条目跳过。 */
        public fun parseList(json: JsonElement?): List<ConcernItem> =
            (json as? JsonArray ?: emptyList<JsonElement>()).mapNotNull { el ->
                runCatching { parse(el) }.getOrNull()
            }
    }
}
