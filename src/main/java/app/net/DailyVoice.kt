/*
 * Turns a JSON object into a DailyVoice, returning null unless it has a non-empty kind. The exact
 * kind "quiet" blanks lead, body, almanacLine and question and puts a fixed sentence in line.
 * Question and Reply are parsed by their own helpers, each of which can drop the whole piece. The
 * UI side then uses questionPrompt to hide a prompt that repeats line, and Question.acknowledge to
 * choose the reply text shown right after an answer.
 */
package app.net

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * 每日语气：开头一句（lead）+ 几条要做的事（body）+ 一句话（line）
 *   + 黄历一行（almanacLine）+ 可选的一个问题（question）+ 用户的答复（reply）。
 */
data class DailyVoice(
    val kind: String,
    /** 开头一句语气（quiet 时为空）。 */
    val lead: String,
    /** 一句话；quiet 时为固定文案。 */
    val line: String,
    /** 要做的事，空白条目已滤掉（quiet 时为空）。 */
    val body: List<String>,
    /** 黄历一行（quiet 时为空）。 */
    val almanacLine: String,
    /** 可选的问题（quiet 或解析不到时为 null）。 */
    val question: Question?,
    /** 用户的答复（没有内容时为 null）。 */
    val reply: Reply?,
) {
    /** 问题的提示句（为空或与 line 相同时为 null）。 */
    val questionPrompt: String?
        get() = question?.prompt?.trim()?.takeIf { it.isNotEmpty() && it != line.trim() }

    /**
     * 一道问题及其选项。
     */
    data class Question(
        val key: String,
        val prompt: String,
        val options: List<Option>,
        val allowText: Boolean,
        val textAck: String,
    ) {
        /**
         * 对用户这次答复的即时回应：选了选项时用该选项的 ack，否则用 textAck；
         * 为空时用默认句。
         */
        fun acknowledge(reply: Reply): String {
            // An optionKey that matches no option gives an empty ack and so falls to the default
            // sentence; textAck is used only when no option was chosen.
            val ack = if (reply.optionKey.isNotEmpty()) {
                options.firstOrNull { it.key == reply.optionKey }?.ack.orEmpty()
            } else textAck
            return ack.ifEmpty { "已记下，明天接着说" }
        }

        /** concern-due:<id> → id（不是这种 key 或 id 为空时为 null）。 */
        val concernDueKey: String?
            get() {
                // For example "concern-due:42" gives "42", while a bare "concern-due:" gives null.
                if (!key.startsWith("concern-due:")) return null
                return key.removePrefix("concern-due:").takeIf { it.isNotEmpty() }
            }

        /**
         * Returns the first match only, so a later option with a duplicate key is never found.
         */
        fun findOption(key: String): Option? = options.firstOrNull { it.key == key }
    }

    data class Option(
        val key: String,
        val label: String,
        val ack: String,
        val ask: String,
        val manage: Boolean,
    )

    /** 用户对问题的答复。 */
    data class Reply(
        val optionKey: String,
        val label: String,
        val text: String,
    ) {
        /** 可读的答复文本。 */
        val displayText: String
            get() = when {
                // For example label "稍后" with empty text shows "稍后", and both present shows
                // "稍后，text"; an empty label with empty text yields an empty string.
                text.isEmpty() -> label
                label.isEmpty() -> text
                else -> "$label，$text"
            }
    }

    companion object {
        /** 从 JsonElement 解析；不是对象或 kind 为空时返回 null。 */
        fun parse(element: JsonElement?): DailyVoice? {
            val obj = element as? JsonObject ?: return null
            val h = JsonHelper
            val kind = h.stringOrEmpty(obj["kind"]).takeIf { it.isNotEmpty() } ?: return null
            // The comparison is exact and case-sensitive, so "Quiet" takes the normal branch.
            val isQuiet = kind == "quiet"
            // The reply is parsed even for quiet days, so an answer already recorded is kept while
            // the question itself is dropped.
            return DailyVoice(
                kind = kind,
                // quiet 时只给一句固定文案，其余留空。
                lead = if (isQuiet) "" else h.stringOrEmpty(obj["lead"]),
                line = if (isQuiet) "今天没有特别要提醒你的，按自己的节奏过就好。"
                       else h.stringOrEmpty(obj["line"]),
                body = if (isQuiet) emptyList()
                       else (obj["body"] as? JsonArray).orEmpty()
                    .map { h.stringOrEmpty(it) }.filter { it.isNotBlank() },
                almanacLine = if (isQuiet) "" else h.stringOrEmpty(obj["almanacLine"]),
                question = if (isQuiet) null else parseQuestion(obj["question"]),
                reply = parseReply(obj["reply"]),
            )
        }

        private fun parseQuestion(element: JsonElement?): Question? {
            val q = element as? JsonObject ?: return null
            val h = JsonHelper
            // A question without a key is discarded entirely, whatever its prompt or options hold.
            val key = h.stringOrEmpty(q["key"]).takeIf { it.isNotEmpty() } ?: return null
            // Entries that are not objects are skipped here; the question is still kept even if no
            // option survives.
            val options = (q["options"] as? JsonArray).orEmpty().mapNotNull { item ->
                val o = item as? JsonObject ?: return@mapNotNull null
                val opt = Option(
                    key = h.stringOrEmpty(o["key"]),
                    label = h.stringOrEmpty(o["label"]),
                    ack = h.stringOrEmpty(o["ack"]),
                    ask = h.stringOrEmpty(o["ask"]),
                    manage = h.isTrueLiteral(o["manage"]),
                )
                // An option needs both a key, to match replies, and a label, to be shown;
                // otherwise it is dropped.
                if (opt.key.isEmpty() || opt.label.isEmpty()) null else opt
            }
            return Question(
                key = key,
                prompt = h.stringOrEmpty(q["prompt"]),
                options = options,
                allowText = h.isTrueLiteral(q["allowText"]),
                textAck = h.stringOrEmpty(q["textAck"]),
            )
        }

        private fun parseReply(element: JsonElement?): Reply? {
            val r = element as? JsonObject ?: return null
            val h = JsonHelper
            val reply = Reply(
                optionKey = h.stringOrEmpty(r["optionKey"]),
                label = h.stringOrEmpty(r["label"]),
                text = h.stringOrEmpty(r["text"]),
            )
            // A reply with only a label, and neither optionKey nor text, counts as no reply.
            return if (reply.optionKey.isEmpty() && reply.text.isEmpty()) null else reply
        }
    }
}
