package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * 周期成书盘面的一层：层 id 与干支标签（可为空）。
 */
@Serializable
data class PeriodicBookChartLayer(
    val id: String = "",
    val ganZhi: String? = null,
)
