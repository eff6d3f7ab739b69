package com.welnorio.app.books

import app.text.safeSubstring

/** 判断选区能否从原文中截取出引用片段。 */
internal object ReadingQuoteLimit {
    /**
     * The ends are ordered first, so a backward selection (9, 4) checks 4..9.
     */
    fun ok(text: String, start: Int, end: Int): Boolean =
        text.safeSubstring(minOf(start, end), maxOf(start, end)) != null
}
