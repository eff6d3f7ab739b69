package com.welnorio.app.books

/** 一条追问：正文与草稿。 */
data class PeriodicClosingItem(val text: String, val draft: String)
