/*
 * Renders the book's chart inside a bottom sheet and wires up its close action. Invoking the
 * instance passes the chart, a title and both parts of the stored reference pair to chartContent.
 * Closing launches a hide through PersonalBookChartSheetHider, and when that job ends it sets the
 * shared chartReference state to null so the caller can tell the sheet is gone.
 */
package com.welnorio.app.books

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.books.ui.PageListSource
import app.books.ui.chartContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class PersonalBookChartSheetContent(
    private val chart: PersonalBookChart,
    private val profileTitle: String?,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val reference: Pair<PageListSource, String>,
    private val chartReference: MutableState<Pair<PageListSource, String>?>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // A null profile title falls back to a fixed built-in label.
        val title = profileTitle ?: "本册命盘"
        val onClose: () -> Unit =
            remember(scope, sheetState) { { hideChartSheet(scope, sheetState, chartReference) } }
        chartContent(
            chart,
            title,
            onClose,
            reference.second,
            reference.first,
        )
    }

    private companion object {
        fun clearChartReference(
            chartReference: MutableState<Pair<PageListSource, String>?>,
        ) {
            chartReference.value = null
        }

        // Hides the sheet, then clears the reference once the hide job completes.
        fun hideChartSheet(
            scope: CoroutineScope,
            sheetState: SheetState,
            chartReference: MutableState<Pair<PageListSource, String>?>,
        ) {
            // invokeOnCompletion runs after normal completion, failure or cancellation, so the
            // reference is cleared even if the hide is interrupted.
            scope.launch { PersonalBookChartSheetHider(sheetState).hide() }.invokeOnCompletion {
                clearChartReference(chartReference)
            }
        }
    }
}
