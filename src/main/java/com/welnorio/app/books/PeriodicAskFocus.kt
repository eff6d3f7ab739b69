/*
 * Each enum constant stands for one topic. It turns an annual or monthly book into an AI question
 * by joining a fixed opening, which holds the book's label and theme, to a topic-specific closing
 * sentence.
 */
package com.welnorio.app.books

/**
 * 年鉴/月历「AI 问卜」的话题定向：在当期章题后附加一句话题句，
 * 促使回答具体化到工作 / 关系 / 身心 / 财运 / 自我。
 */
enum class PeriodicAskFocus(val title: String) {
    WORK("工作"),
    RELATIONSHIPS("人际关系"),
    HEALTH("身心"),
    WEALTH("财运"),
    SELF_INSIGHT("自我");

    /** 年鉴：把当期话题接进问句。整体＝卡片题 + 对应话题句。 */
    fun annualQuestion(book: AnnualBook): String {
        // The head ends with no punctuation. Every tail begins with "。" to close the head's
        // sentence.
        val head = "这份${book.yearLabel}的章题是「${book.theme}」"
        // The when is exhaustive over the enum, so adding a constant means adding a branch in both
        // question methods.
        val tail = when (this) {
            WORK -> "。具体到工作，今年最值得长期投入并沉淀成能力的方向是什么？"
            RELATIONSHIPS -> "。具体到人际关系，今年哪段关系值得加深，哪类边界需要重设？"
            HEALTH -> "。具体到身心状态，今年最需要调整的生活结构是什么？"
            WEALTH -> "。具体到财务安排，今年较大投入应该用哪些条件判断？"
            SELF_INSIGHT -> "。具体到自己，今年我最需要停止重复的惯性选择是什么？"
        }
        return head + tail
    }

    /** 月历：同上，按当月章题拼接。 */
    fun monthlyQuestion(book: MonthlyBook): String {
        val head = "这份${book.monthLabel}的章题是「${book.theme}」"
        val tail = when (this) {
            WORK -> "。具体到工作，我这个月最该完成哪一类事，又该拒绝哪一类责任？"
            RELATIONSHIPS -> "。具体到人际关系，哪些牵引值得靠近，哪些需要先说清边界？"
            HEALTH -> "。具体到身心状态，本月最值得优先修复的生活环节是什么？"
            WEALTH -> "。具体到财务安排，我该怎样判断一笔投入是否超出承载？"
            SELF_INSIGHT -> "。具体到自己，我现在真正缺的是能力、支持，还是作出取舍的勇气？"
        }
        return head + tail
    }
}
