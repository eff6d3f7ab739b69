/*
 * Lists the monthly book's chapters, each with a stable key and two display titles. `hasContent`
 * decides from a `MonthlyBook` whether a chapter is shown. `restoring` turns a saved key back into
 * a chapter. Declaration order matters: chapters from GLANCE onward belong to the events layout,
 * and the earlier ones belong to the other layout.
 */
package com.welnorio.app.books

/**
 * 月书的章节。
 *
 * 旧键 `decisions` 在恢复时按 `actions` 处理。
 */
enum class MonthlyBookChapter(val key: String, val title: String, val readingTitle: String) {
    OVERVIEW("overview", "本月总纲", "先看这个月真正要处理的事"),
    ASPECTS("aspects", "五个生活面向", "把本月主线放回真实生活"),
    STAGES("stages", "本月时间坐标", "沿着节气周期，回看事情的实际变化"),
    ACTIONS("actions", "行动与慎处", "把判断收成几件能执行的事"),
    FORCES("forces", "四层推演", "这个月的判断从哪里来"),
    GLANCE("glance", "本月一览", "先看这是什么样的一个月"),
    EVENTS("events", "本月几件事", "这个月会碰到的事，落在哪几天，怎么应对"),
    FLOW("flow", "月内走势", "按日子排先后"),
    OTHERS("others", "其余几面", "本月没有单独成事的几面"),
    CONCERNS("concerns", "你关心的事", "你写下的关注，这个月怎么看"),
    CHECKS("checks", "月底对照", "到月底回来看看，这几条应了没有"),
    REASONING("reasoning", "盘面推演", "这个月是怎么推出来的");

    /**
     * 是否有可展示的内容。与月书版式不对口的章节一律不出。
     */
    fun hasContent(book: MonthlyBook): Boolean {
        val isEvents = book.isEventsLayout
        // 事变式只长 GLANCE 起的各章，主线式只长其前各章。
        if ((ordinal >= GLANCE.ordinal) != isEvents) return false
        return when (this) {
            OVERVIEW -> book.overview.isNotEmpty() || book.core.tension.isNotEmpty()
            FORCES -> book.forces.isNotEmpty()
            ASPECTS -> book.aspects.isNotEmpty()
            STAGES -> book.stages.isNotEmpty() || !book.timing.isNullOrBlank()
            ACTIONS -> book.actions.isNotEmpty() || book.cautions.isNotEmpty()
            GLANCE -> !book.opening.isNullOrBlank() || book.glance.isNotEmpty()
            EVENTS -> book.events.isNotEmpty()
            // A null `keyDays`, or one with null `windows`, counts as having no windows.
            FLOW -> book.segments.isNotEmpty() || book.keyDays?.windows?.isNotEmpty() == true
            OTHERS -> book.others.isNotEmpty()
            CONCERNS -> book.concerns.isNotEmpty()
            CHECKS -> book.checks.isNotEmpty()
            REASONING -> !book.reasoning.isNullOrBlank()
        }
    }

    companion object {
        /**
         * 按章节 key 恢复章节；旧键 `decisions` 按 `actions` 处理，找不到时返回 null。
         */
        fun restoring(key: String): MonthlyBookChapter? {
            // Only the exact key "decisions" is remapped. Any other unmatched key yields null.
            val mapped = if (key == "decisions") "actions" else key
            return entries.firstOrNull { it.key == mapped }
        }
    }
}
