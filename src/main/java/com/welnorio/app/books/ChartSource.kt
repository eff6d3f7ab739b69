/*
 * Models the chart's state as loading, a book reading, a free profile preview, or a failure
 * message.
 */
package com.welnorio.app.books

/** 排盘数据的来源。 */
sealed interface ChartSource {
    data object Loading : ChartSource
    data class Book(val reading: Reading) : ChartSource
    data class Free(val preview: ProfileChartPreview) : ChartSource
    data class Failed(val message: String) : ChartSource
}
