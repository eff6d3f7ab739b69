/*
 * Serializable holder for a periodic book chart's layer list.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * A missing "layers" key decodes to null.
 */
@Serializable
data class PeriodicBookChart(val layers: List<PeriodicBookChartLayer>? = null)
