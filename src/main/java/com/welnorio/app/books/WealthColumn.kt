package com.welnorio.app.books

/** 财运面板一柱：标题 + 天干 + 藏干。 */
data class WealthColumn(
    val label: String,
    val isDay: Boolean,
    val stem: WealthCell,
    val hidden: List<WealthCell>,
)
