/*
 * Turns raw report section ids and titles into display copy: a readable chapter title, one of four
 * life-area groups, a topic for the whole book, and the visuals to show beside a chapter. Every
 * lookup first strips a leading ordinal with plainTitle, then checks fixed tables. Group and
 * visual resolution work through a chain: id tables, then exact title tables, then keyword
 * regexes, then a position rule or an empty list. groupCopy layers the book topic's per-group
 * overrides onto the group's default copy. All tables are read-only and built once, when the
 * object is initialized.
 */
package com.welnorio.app.books

import java.util.regex.Pattern

// Maps report section ids/titles to readable chapter copy, life-area
// grouping, and relevant visuals.
object PersonalBookChapterMap {

    // ------------------------------------------------------------------ copy types

    enum class Group(
        val key: String,
        val eyebrow: String,
        val title: String,
        val description: String,
    ) {
        /**
         * Each entry carries its default section copy. groupCopy returns these fields unchanged
         * when the topic has no override for the group.
         */
        SELF("self", "本命", "先认识自己", "从核心命题、承载方式到性格与天赋，看清自己为何如此运转。"),
        LIFE("life", "人生", "再看如何生活", "分别看事业、财富、关系、家庭和身心，不把所有问题揉成一段话。"),
        TIME("time", "运程", "看时间如何展开", "把一生阶段、当前十年和眼下几年放在同一条时间线上理解。"),
        ACTION("action", "落地", "把判断化为行动", "把前面的判断收束成当下可做、可观察、可调整的现实动作。"),
    }

    /**
     * Final copy for one group after topic overrides are merged over the Group defaults.
     */
    data class GroupCopy(
        val eyebrow: String,
        val title: String,
        val description: String,
    )

    /**
     * Readable title and group assigned to one exact, ordinal-free chapter title.
     */
    data class Canonical(val friendly: String, val group: Group)

    // ---------------------------------------------------------------- lookup tables

    private val TOPIC_VISUALS: Map<String, Visual> = mapOf(
        "感情倾向与夫妻宫" to Visual.SPOUSE,
        "事业方向与适合的环境" to Visual.CHAIN,
        "财星结构与求财方式" to Visual.WEALTH,
    )

    // 展示层标题映射：原始章节标题 → 易读标题与分组。
    private val CANONICAL: Map<String, Canonical> = mapOf(
        // Self
        "命局总纲" to Canonical("你这一生的核心命题", Group.SELF),
        "格局与承载" to Canonical("方向与承载怎样配合", Group.SELF),
        "喜忌与成事条件" to Canonical("什么条件更能托住你", Group.SELF),
        "性情与能力" to Canonical("你的能力怎样运转", Group.SELF),

        // Life / work
        "事业与财富" to Canonical("你适合怎样成事与积累", Group.LIFE),
        "关系与边界" to Canonical("你怎样与重要的人相处", Group.LIFE),
        "身心与生活节奏" to Canonical("你的压力从哪里累积", Group.LIFE),

        // Time / action
        "人生阶段与当前大运" to Canonical("你此刻走到人生哪一段", Group.TIME),
        "近年节奏与行动" to Canonical("眼下该怎样判断与行动", Group.ACTION),

        // Topic chapters
        "命局底色" to Canonical("这张盘的底色", Group.SELF),
        "感情中的喜忌与条件" to Canonical("感情里什么在托你、什么在卡你", Group.SELF),
        "事业的成事条件" to Canonical("做事业需要什么条件", Group.SELF),
        "求财的成事条件" to Canonical("求财需要什么条件", Group.SELF),
        "学业考试的成事条件" to Canonical("读书应考需要什么条件", Group.SELF),

        "感情倾向与夫妻宫" to Canonical("你在感情里的底色", Group.LIFE),
        "伴侣关系与相处模式" to Canonical("你和伴侣怎样相处", Group.LIFE),
        "与你相合的伴侣类型" to Canonical("什么样的人与你相合", Group.LIFE),
        "感情中的助力与牵动" to Canonical("感情里什么在帮你、什么在牵动你", Group.LIFE),
        "婚恋阶段与大运流年" to Canonical("感情走到哪一段", Group.TIME),
        "眼前关系与选择" to Canonical("眼前这段关系怎么看", Group.TIME),
        "相处方向与待厘清的问题" to Canonical("接下来怎样相处、哪些要弄清", Group.ACTION),

        "才能与做事方式" to Canonical("你的才能怎样运转", Group.SELF),
        "事业方向与适合的环境" to Canonical("你适合往哪走、在什么环境里", Group.LIFE),
        "适合的行业与岗位类型" to Canonical("适合往哪些行业和岗位走", Group.LIFE),
        "职场合作与成事阻力" to Canonical("谁能帮你成事、什么在挡你", Group.LIFE),
        "收入与事业积累" to Canonical("事业怎样变成积累", Group.LIFE),
        "大运流年与工作节奏" to Canonical("这几年工作的节奏", Group.TIME),
        "眼前选择与行动" to Canonical("眼前的选择怎么判断", Group.ACTION),

        "财星结构与求财方式" to Canonical("你适合怎样求财", Group.LIFE),
        "积累能力与财来财去" to Canonical("钱为什么留得住或留不住", Group.LIFE),
        "事业与财务的关系" to Canonical("事业和钱怎样互相牵动", Group.LIFE),
        "财务中的助力与制约" to Canonical("什么在帮你、什么在拖你", Group.LIFE),
        "财务风险与守财方式" to Canonical("钱容易从哪里漏、怎样守住", Group.LIFE),
        "大运流年与财务节奏" to Canonical("这几年财务的节奏", Group.TIME),
        "生活安排与现实核对" to Canonical("生活安排与现实核对", Group.ACTION),

        "学习方式与思考习惯" to Canonical("你怎样学最顺", Group.SELF),
        "专注耐力与备考心力" to Canonical("你的专注和心力从哪来", Group.SELF),
        "适合的专业与深造方向" to Canonical("适合往哪些专业和方向深造", Group.LIFE),
        "考试发挥与临场状态" to Canonical("上了考场你会怎样发挥", Group.LIFE),
        "师长同伴与学习环境" to Canonical("谁能帮你、在什么环境里学得好", Group.LIFE),
        "大运流年与考试节奏" to Canonical("这几年读书应考的节奏", Group.TIME),
        "眼前的学业安排与行动" to Canonical("眼下的学业怎样安排", Group.ACTION),
    )

    /**
     * Supplies readable titles only and carries no group, so group() places these sections through
     * ID_GROUPS or GROUP_PATTERNS instead. readingTitle checks this table only after CANONICAL
     * misses.
     */
    private val ZIWEI_TITLES: Map<String, String> = mapOf(
        "命盘总纲" to "这张盘的主线在哪",
        "生年四化的去向" to "你的力气被引到哪几件事",
        "事业与财帛" to "你适合怎样成事与积累",
        "家业与身心节奏" to "家业与你的作息心力",
        "人生阶段与当前大限" to "你此刻走到哪一段",
        "今年的着力点" to "今年先从哪里落手",
    )

    /**
     * group() checks this table before looking at the title, so an id listed here decides the
     * group whatever the title says.
     */
    private val ID_GROUPS: Map<String, Group> = buildMap {
        listOf("natal_thesis", "pattern_capacity", "conditions", "character_ability")
            .forEach { put(it, Group.SELF) }
        listOf("work_wealth", "relationships", "wellbeing")
            .forEach { put(it, Group.LIFE) }
        put("life_luck", Group.TIME)
        put("recent_action", Group.ACTION)
        // Ziwei sections: 1-4 define the chart, 5-7 show lived areas,
        // 8 is the timeline, and 9 turns that timeline into action.
        (1..4).forEach { put("ziwei_$it", Group.SELF) }
        (5..7).forEach { put("ziwei_$it", Group.LIFE) }
        put("ziwei_8", Group.TIME)
        put("ziwei_9", Group.ACTION)
    }

    /**
     * Each regex matches any substring, and firstOrNull takes the first group that matches, so
     * list order breaks ties. For example, "学业节奏" contains 学业 (SELF) and 节奏 (LIFE), and it
     * resolves to SELF.
     */
    private val GROUP_PATTERNS: List<Pair<Group, Pattern>> = listOf(
        Group.SELF to Pattern.compile("命局|整体|总纲|主线|气象|力量|承载|旺衰|身强|身弱|调候|喜忌|用神|通关|性格|性情|日主|天性|本性|十神|才能|天赋|表达|学习|学业|创造"),
        Group.LIFE to Pattern.compile("事业|工作|职业|成事|财富|财运|财星|资源|亲密|感情|婚恋|配偶|爱情|家庭|人际|六亲|亲缘|父母|子女|伙伴|协作|身心|健康|压力|恢复|节奏"),
        Group.TIME to Pattern.compile("人生阶段|四阶段|宫位|人生线|当前大运|大运|十年|近年|流年|流月|今年|运势|阶段定位"),
        Group.ACTION to Pattern.compile("行动|建议|收束|结语|一句话"),
    )

    /**
     * Ids missing from this table fall through to the title-based checks in visuals().
     */
    private val ID_VISUALS: Map<String, List<Visual>> = mapOf(
        "natal_thesis" to listOf(Visual.PILLARS),
        "pattern_capacity" to listOf(Visual.STRENGTH),
        "conditions" to listOf(Visual.ELEMENTS),
        "character_ability" to listOf(Visual.ROLES),
        "life_luck" to listOf(Visual.STAGES, Visual.LUCK),
    )

    /**
     * PERSONAL has no entry here, so its groups keep the Group defaults. A null field in a
     * CopyOverride keeps only that one default.
     */
    private val TOPIC_GROUP_COPY: Map<BookTopic, Map<Group, CopyOverride>> = mapOf(
        BookTopic.RELATIONSHIPS to mapOf(
            Group.SELF to CopyOverride(
                description = "先看这张盘的底色，以及感情里什么在托你、什么在卡你。",
            ),
            Group.LIFE to CopyOverride(
                eyebrow = "感情",
                title = "再看感情关系",
                description = "看感情倾向、相处模式、与你相合的伴侣类型，以及关系中的助力与牵动。",
            ),
            Group.TIME to CopyOverride(
                description = "把婚恋阶段和眼前这段关系放到大运流年的节奏里看。",
            ),
            Group.ACTION to CopyOverride(
                description = "结合眼前处境，厘清相处方向与仍需确认的问题。",
            ),
        ),
        BookTopic.WORK to mapOf(
            Group.SELF to CopyOverride(
                description = "先看这张盘的底色、做事业需要的条件，再看才能与做事方式。",
            ),
            Group.LIFE to CopyOverride(
                eyebrow = "事业",
                title = "再看事业工作",
                description = "看适合的方向与行业岗位、职场合作、成事阻力与收入积累。",
            ),
            Group.TIME to CopyOverride(
                description = "把工作变化放进大运流年的节奏里理解。",
            ),
            Group.ACTION to CopyOverride(
                description = "结合眼前的工作选择，找到下一步可核对的依据。",
            ),
        ),
        BookTopic.MONEY to mapOf(
            Group.SELF to CopyOverride(
                description = "先看这张盘的底色，以及求财需要什么条件。",
            ),
            Group.LIFE to CopyOverride(
                eyebrow = "财富",
                title = "再看财富积累",
                description = "看财星结构、积累能力、事业与财务的牵动，以及钱容易从哪里漏、怎样守住。",
            ),
            Group.TIME to CopyOverride(
                description = "把财务变化放进大运流年的节奏里理解。",
            ),
            Group.ACTION to CopyOverride(
                description = "把盘面判断落到生活安排与现实收支的核对上。",
            ),
        ),
        BookTopic.STUDY to mapOf(
            Group.SELF to CopyOverride(
                description = "先看这张盘的底色、读书应考需要的条件，再看你怎样学、专注与心力从哪来。",
            ),
            Group.LIFE to CopyOverride(
                eyebrow = "学业",
                title = "再看学业考试",
                description = "看适合的专业与深造方向、上考场的发挥，以及师长同伴与学习环境。",
            ),
            Group.TIME to CopyOverride(
                description = "把备考与应考放进大运流年的节奏里理解。",
            ),
            Group.ACTION to CopyOverride(
                description = "结合眼前的学业处境，排出下一步可做、可核对的安排。",
            ),
        ),
    )

    // ---------------------------------------------------------------- public API

    // Headline for the chapter atlas; counts above five fall back to digits.
    fun atlasHeadline(count: Int): String {
        // getOrNull yields null for anything outside 0..5, including negatives. So 4 gives "四",
        // while 7 gives "7" and -1 gives "-1".
        val word = listOf("零", "一", "两", "三", "四", "五").getOrNull(count)
        return "从${word ?: count.toString()}个层次读懂这张盘"
    }

    /**
     * Resolves in this order: id table, exact CANONICAL title, keyword patterns, then chapter
     * position as a last resort.
     */
    fun group(id: String, title: String, index: Int): Group {
        ID_GROUPS[id]?.let { return it }
        val plain = plainTitle(title)
        CANONICAL[plain]?.let { return it.group }
        // The patterns run on the plain title, so an ordinal such as "三、" never affects the match.
        GROUP_PATTERNS.firstOrNull { it.second.matcher(plain).find() }
            ?.let { return it.first }
        // The position fallback uses bands: 0–4 go to SELF, 5–9 to LIFE, 10–12 to TIME, and 13
        // onward to ACTION. For example, index 11 gives TIME, and a negative index gives SELF.
        return when {
            index < 5 -> Group.SELF
            index < 10 -> Group.LIFE
            index < 13 -> Group.TIME
            else -> Group.ACTION
        }
    }

    fun groupCopy(group: Group, topic: BookTopic): GroupCopy {
        val base = GroupCopy(group.eyebrow, group.title, group.description)
        // If the topic is missing or has no override for this group, the defaults are returned as
        // they are.
        val override = TOPIC_GROUP_COPY[topic]?.get(group) ?: return base
        return GroupCopy(
            eyebrow = override.eyebrow ?: base.eyebrow,
            title = override.title ?: base.title,
            description = override.description ?: base.description,
        )
    }

    /**
     * Trims the title, removes one leading ordinal, and trims again. For example, "  二、命局总纲 "
     * becomes "命局总纲". A prefix with no separator, such as "3 命局", stays as it is.
     */
    fun plainTitle(title: String): String {
        val stripped = title.trim()
        return ORDINAL_PREFIX.matcher(stripped).replaceFirst("").trim()
    }

    /**
     * If neither table knows the title, the ordinal-free title itself is returned. Two raw titles
     * can share one readable title: "事业与财帛" and "事业与财富" both show as 你适合怎样成事与积累.
     */
    fun readingTitle(title: String): String {
        val plain = plainTitle(title)
        return CANONICAL[plain]?.friendly ?: ZIWEI_TITLES[plain] ?: plain
    }

    fun topic(titles: List<String>): BookTopic {
        // Titles are normalized so numbering does not hide an anchor title, and duplicates
        // collapse into one set entry.
        val set = titles.map { plainTitle(it) }.toSet()
        // Branches are tested in order, so a book holding both the relationship and the work
        // anchor becomes RELATIONSHIPS. An empty list gives PERSONAL.
        return when {
            set.contains("感情倾向与夫妻宫") -> BookTopic.RELATIONSHIPS
            set.contains("事业方向与适合的环境") -> BookTopic.WORK
            set.contains("财星结构与求财方式") -> BookTopic.MONEY
            set.contains("学习方式与思考习惯") || set.contains("适合的专业与深造方向") ->
                BookTopic.STUDY
            else -> BookTopic.PERSONAL
        }
    }

    /**
     * Returns at most one entry from each of the first checks. Only the life_luck id and the
     * 人生阶段与当前大运 title yield two visuals.
     */
    fun visuals(id: String, title: String): List<Visual> {
        val plain = plainTitle(title)
        // These topic-opening chapters get their topic visual whatever id they carry.
        TOPIC_VISUALS[plain]?.let { return listOf(it) }
        // Without this check, a title like this one with an id not in ID_VISUALS would reach the
        // 能力 keyword below and get ROLES.
        if (plain == "积累能力与财来财去") return emptyList()
        ID_VISUALS[id]?.let { return it }
        // The keyword chain below would stop at 当前大运 and return only LUCK, so this title needs its
        // pair returned here.
        if (plain == "人生阶段与当前大运") return listOf(Visual.STAGES, Visual.LUCK)
        // Branches are tested in order, and the first match wins. For example, "事业的成事条件" misses
        // the first two branches and gets ELEMENTS through 成事条件.
        return when {
            Pattern.compile("命局主线|命局|总纲").matcher(plain).find() ->
                listOf(Visual.PILLARS)
            Pattern.compile("格局与承载|力量承载|承载|旺衰|身强|身弱")
                .matcher(plain).find() ->
                listOf(Visual.STRENGTH)
            Pattern.compile("喜忌与成事条件|成事条件|调候喜忌|调候|喜忌|用神|通关")
                .matcher(plain).find() ->
                listOf(Visual.ELEMENTS)
            Pattern.compile("性情与能力|才能学习|才能|天赋|学习方式|能力")
                .matcher(plain).find() ->
                listOf(Visual.ROLES)
            Pattern.compile("人生四阶段|四阶段|人生线").matcher(plain).find() ->
                listOf(Visual.STAGES)
            Pattern.compile("当前大运|大运|十年").matcher(plain).find() ->
                listOf(Visual.LUCK)
            else -> emptyList()
        }
    }

    // ---------------------------------------------------------------- types

    enum class Visual(val label: String) {
        /**
         * label is the display name for a visual. visuals() returns only entries from this set.
         */
        PILLARS("命局印谱"),
        STRENGTH("力量承载"),
        ELEMENTS("五行条件图"),
        ROLES("十神力量谱"),
        STAGES("四柱人生线"),
        LUCK("大运长卷"),
        SPOUSE("夫妻宫"),
        CHAIN("成事链"),
        WEALTH("财星透藏"),
    }

    /**
     * Sparse override for one group within one topic. Each null field falls back to the matching
     * Group field in groupCopy.
     */
    data class CopyOverride(
        val eyebrow: String? = null,
        val title: String? = null,
        val description: String? = null,
    )

    /**
     * Matches one or more spaces, ASCII digits or the numerals 一 to 十, then one separator from 、 .
     * ． ) ）, then optional spaces. So "十二、" and "3) " are stripped, while "第三章" is not.
     */
    private val ORDINAL_PREFIX: Pattern = Pattern.compile(
        "^[\\s\\d一二三四五六七八九十]+[、.．)）]\\s*"
    )
}
