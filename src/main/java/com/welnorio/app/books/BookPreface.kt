package com.welnorio.app.books

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 精简版图书 —— 「预览」部分的数据模型与解析。
 */
data class BookPreface(
    val kind: String,
    val bookTitle: String,
    val lede: String,
    val groups: List<Group>,
    val sample: Sample?,
    val after: List<After>,
) {

    data class Group(val label: String, val chapters: List<Chapter>)

    data class Chapter(val no: String, val title: String, val gist: String)

    /**
     * Only types "evidence" and "derivation" get a prefix in markdown. For example, evidence "A"
     * followed by an untyped "B" gives "**盘面依据**：A\n\nB".
     */
    data class Block(val type: String, val text: String)

    data class After(val title: String, val text: String)

    /**
     * excerpt is true only for a real JSON boolean true. A missing value, null or "true" as a
     * string all give false.
     */
    data class Sample(
        val chapter: String,
        val heading: String,
        val blocks: List<Block>,
        val excerpt: Boolean,
        val note: String,
    ) {
        /**
         * Markdown 正文 —— 各块以空行分隔；
         * 证据块用「**盘面依据**」连句、推演用「**推演**」连句，其余块原样输出。
         */
        val markdown: String
            get() = blocks.joinToString("\n\n") { block ->
                when (block.type) {
                    "evidence" -> "**盘面依据**：${block.text}"
                    "derivation" -> "**推演**：${block.text}"
                    else -> block.text
                }
            }
    }

    companion object {

        /** 解析本精简版图书对象；缺失的字段取空串或空列表。 */
        fun parse(json: JsonObject): BookPreface {
            // Missing arrays become empty lists and a missing "sample" becomes null. Any array
            // element that is not an object throws instead of being skipped.
            return BookPreface(
                kind = json.str("kind"),
                bookTitle = json.str("bookTitle"),
                lede = json.str("lede"),
                groups = json["groups"]?.jsonArray.orEmpty().map { g ->
                    val go = g.jsonObject
                    Group(
                        label = go.str("label"),
                        chapters = go["chapters"]?.jsonArray.orEmpty().map { c ->
                            val co = c.jsonObject
                            Chapter(co.str("no"), co.str("title"), co.str("gist"))
                        },
                    )
                },
                sample = json["sample"]?.jsonObject?.let { s ->
                    Sample(
                        chapter = s.str("chapter"),
                        heading = s.str("heading"),
                        blocks = s["blocks"]?.jsonArray.orEmpty().map { b ->
                            val bo = b.jsonObject
                            Block(bo.str("type"), bo.str("text"))
                        },
                        excerpt = s["excerpt"]?.jsonPrimitive?.booleanOrNull == true,
                        note = s.str("note"),
                    )
                },
                after = json["after"]?.jsonArray.orEmpty().map { a ->
                    val ao = a.jsonObject
                    After(ao.str("title"), ao.str("text"))
                },
            )
        }

        /**
         * A missing key gives "". A JSON null gives the text "null", and numbers or booleans give
         * their literal text. An object or array value throws IllegalArgumentException.
         */
        private fun JsonObject.str(key: String): String = this[key]?.jsonPrimitive?.content.orEmpty()
    }
}
