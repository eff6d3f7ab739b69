package com.welnorio.app.books

/** 一条四周/年关闭追问。 */
data class PeriodicClosingQuestion(
    val eventId: String,
    /** 五面之一：work/relationships/wealth/health/self。 */
    val aspect: String,
    val text: String,
)
