/*
 * Defines the five book topics, each with a wire key, label, book title, blurb and chapter list,
 * and loads a profile's shelf from the server. fetchShelf makes one request and passes the same
 * JSON to parseShelf, which maps topics to generated Reading entries, and to parseBlocked, which
 * collects withdrawn topics. offered combines that blocked set with topics already owned to pick
 * the choices to show. JSON is tied to entries only by exact key match.
 */
package com.welnorio.app.books

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import app.net.Api
import kotlin.coroutines.cancellation.CancellationException

/**
 * 选题 = 「这本书关于什么」：每个选题有自己的书名、简介与章节目录。
 */
enum class BookTopic(
    val key: String,
    val label: String,
    val bookTitle: String,
    val detail: String
) {
    RELATIONSHIPS(
        "relationships", "婚姻感情", "婚姻感情命书",
        "夫妻宫与感情倾向、相处模式里的助力与牵动、婚恋阶段与眼前这段关系的选择。"
    ),
    WORK(
        "work", "事业工作", "事业工作命书",
        "才能与做事方式、适合的环境与成事阻力、收入与积累，以及眼前这个选择怎么判断。"
    ),
    MONEY(
        "money", "财富积累", "财运与积累命书",
        "财星结构与你适合的求财方式、钱为什么留得住或留不住、事业与财务的牵动、近年的节奏。"
    ),
    STUDY(
        "study", "学业考试", "学业考试命书",
        "你怎样学最顺、备考的心力与临场发挥、适合的专业与深造方向，以及这几年哪些年份更利于应考。"
    ),
    PERSONAL(
        "personal", "个人完整命盘", "个人完整命书",
        "日主旺衰与格局高低、性情天赋与能力怎样运转，再到事业财富、关系边界、身心节奏与当前大运流年——一次看完整张命盘。"
    );

    /** 本选题下的章（顺序即目录顺序）。 */
    val chapters: List<String>
        get() = when (this) {
            // Each topic has nine chapters. The when is exhaustive, so a new entry needs its own
            // branch here.
            PERSONAL -> listOf(
                "命局总纲", "格局与承载", "喜忌与成事条件", "性情与能力",
                "事业与财富", "关系与边界", "身心与生活节奏",
                "人生阶段与当前大运", "近年节奏与行动"
            )
            MONEY -> listOf(
                "命局底色", "求财的成事条件", "财星结构与求财方式", "积累能力与财来财去",
                "事业与财务的关系", "财务中的助力与制约", "财务风险与守财方式",
                "大运流年与财务节奏", "生活安排与现实核对"
            )
            WORK -> listOf(
                "命局底色", "事业的成事条件", "才能与做事方式", "事业方向与适合的环境",
                "适合的行业与岗位类型", "职场合作与成事阻力", "收入与事业积累",
                "大运流年与工作节奏", "眼前选择与行动"
            )
            RELATIONSHIPS -> listOf(
                "命局底色", "感情中的喜忌与条件", "感情倾向与夫妻宫",
                "伴侣关系与相处模式", "与你相合的伴侣类型", "感情中的助力与牵动",
                "婚恋阶段与大运流年", "眼前关系与选择", "相处方向与待厘清的问题"
            )
            STUDY -> listOf(
                "命局底色", "学业考试的成事条件", "学习方式与思考习惯",
                "专注耐力与备考心力", "适合的专业与深造方向", "考试发挥与临场状态",
                "师长同伴与学习环境", "大运流年与考试节奏", "眼前的学业安排与行动"
            )
        }

    companion object {
        const val MINOR_TOPIC_NEED = "minor-topic"

        /** 按 key 找选题；找不到时归为个人完整命书。 */
        fun resolve(key: String?): BookTopic =
            entries.firstOrNull { it.key == key } ?: PERSONAL

        /**
         * 选题屏的候选集：下架的不给新开 —— 但手里已有该选题的单品时仍保留入口。
         */
        fun offered(blocked: Set<BookTopic>, existing: Set<BookTopic> = emptySet()): List<BookTopic> =
            entries.filter { it !in blocked || it in existing }

        /**
         * 各选题已生成的书。解析 / 网络失败 → null。
         */
        suspend fun fetchGenerated(profileId: String): Map<BookTopic, Reading>? =
            fetchShelf(profileId)?.generated

        /** 整块货架：生成态 + 下架集合，一次请求取回。失败 → null。 */
        suspend fun fetchShelf(profileId: String): Shelf? = runCatching {
            // A single response feeds both parsers, so the generated books and the blocked set
            // come from the same snapshot.
            val j = Api.fetch("/api/profile-shelf?profileId=$profileId")
            Shelf(parseShelf(j, profileId), parseBlocked(j))
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        internal fun parseBlocked(j: JsonObject): Set<BookTopic> {
            // A missing or non-array field means nothing is blocked. Non-primitive elements and
            // unknown keys are dropped, and duplicates collapse in the set.
            val arr = j["blockedTopics"] as? JsonArray ?: return emptySet()
            return arr.mapNotNull { el ->
                val k = (el as? JsonPrimitive)?.contentOrNull
                entries.firstOrNull { it.key == k }
            }.toSet()
        }

        data class Shelf(
            val generated: Map<BookTopic, Reading>,
            val blocked: Set<BookTopic>
        )

        /** 解析 /api/profile-shelf 返回：优先按 topicBooks 逐选题取书；
         *  没有 topicBooks 时退回 personalBook，只作个人完整命书。 */
        internal fun parseShelf(j: JsonObject, profileId: String): Map<BookTopic, Reading> {
            (j["topicBooks"] as? JsonObject)?.let { topicBooks ->
                return topicBooks.mapNotNull { (key, value) ->
                    val topic = entries.firstOrNull { it.key == key } ?: return@mapNotNull null
                    // Entries with an unknown key, a non-object value or no id are skipped. Once
                    // topicBooks is an object, personalBook is never read, even if topicBooks is
                    // empty.
                    val v = value as? JsonObject ?: return@mapNotNull null
                    val id = v["id"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
                    val title = v["title"]?.jsonPrimitive?.contentOrNull
                    topic to Reading(
                        id = id, kind = "report",
                        title = title.orEmpty().ifBlank { topic.bookTitle },
                        created = 0, profileId = profileId, readingTopic = topic.key
                    )
                }.toMap()
            }
            /**
             * Without a usable personalBook object and id, the shelf is empty.
             */
            val pb = j["personalBook"] as? JsonObject ?: return emptyMap()
            val id = pb["id"]?.jsonPrimitive?.contentOrNull ?: return emptyMap()
            val title = pb["title"]?.jsonPrimitive?.contentOrNull
            val topic = BookTopic.PERSONAL
            return mapOf(
                topic to Reading(
                    id = id, kind = "report",
                    title = title ?: topic.bookTitle,
                    created = 0, profileId = profileId, readingTopic = topic.key
                )
            )
        }
    }
}
