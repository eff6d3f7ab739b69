package com.welnorio.app.books

/**
 * 财星透藏：the wealth panel of a chart — one column per pillar, how many wealth stars stand
 * exposed in the stems and hidden in the branches, the day master's support against the wealth
 * star's force, the balance line and the count line (see wealthFigure).
 */
data class WealthFigure(
    val columns: List<WealthColumn>,
    val exposed: Int,
    val hidden: Int,
    val support: Double,
    val wealth: Double,
    val balance: String,
    val count: String,
)
