package com.welnorio.app.books

import ask.DaySelection

internal data class ReadingQuoteLocation(val chapterIndex: Int?, val highlight: DaySelection?) {
    /**
     * A found highlight needs no notice; otherwise the wording depends on whether the chapter was
     * found.
     */
    val notice: String? get() = when {
        highlight != null -> null
        chapterIndex != null -> "原文或显示语言已变化，已回到对应章节，请对照引用阅读。"
        else -> "原文位置已变化，引用仍保留在续问记录中。"
    }
}
