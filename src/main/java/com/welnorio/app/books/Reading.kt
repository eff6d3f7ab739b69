/*
 * Holds one saved reading and maps its kind string to a display title, a one-character seal, a web
 * path and a read-only flag, with every mapping sending unknown kinds to its default branch.
 */
package com.welnorio.app.books

import kotlinx.serialization.json.JsonObject

data class Reading(
    val id: String,
    val kind: String,
    val title: String,
    val created: Long,
    val profileId: String = "",
    /** `report` 阅读点的主题 id。 */
    val readingTopic: String? = null,
    val relook: JsonObject? = null
) {
    /**
     * Kinds not listed here, including "report", get the default title.
     */
    val kindTitle: String
        get() = when (kind) {
            "synastry" -> "八字合盘"
            "ziwei" -> "紫微斗数"
            "gua" -> "梅花占卦"
            "liuyao" -> "六爻断卦"
            "astro" -> "西洋星盘"
            "astro-synastry" -> "星盘合盘"
            "vedic" -> "印度占星"
            "qimen" -> "奇门遁甲"
            else -> "八字命书"
        }

    val sealChar: String
        get() = when (kind) {
            "synastry" -> "合"
            "ziwei" -> "斗"
            "gua" -> "卦"
            "liuyao" -> "爻"
            "astro" -> "星"
            "astro-synastry" -> "比"
            "vedic" -> "印"
            "qimen" -> "奇"
            else -> "書"
        }

    /**
     * Only report readings resolve a topic; for every other kind this is null whatever
     * readingTopic holds.
     */
    val topic: BookTopic?
        get() = if (kind == "report") BookTopic.resolve(readingTopic) else null

    val webPath: String
        get() = when (kind) {
            "synastry" -> "/he"
            "ziwei" -> "/ziwei"
            "gua" -> "/gua"
            "liuyao" -> "/liuyao"
            "astro" -> "/xingpan"
            "astro-synastry" -> "/xingpan-he"
            "vedic" -> "/yinzhan"
            "qimen" -> "/qimen"
            else -> "/shu"
        }

    /**
     * True only for the astro, astro-synastry and vedic kinds.
     */
    val isReadOnlyArchive: Boolean
        get() = kind in listOf("astro", "astro-synastry", "vedic")
}
