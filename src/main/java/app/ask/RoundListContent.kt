/*
 * Serves as both the round list builder and a link-tap handler in one function object, with kind
 * choosing the job. Kind 1 takes an index and passes it, together with the shared states, to
 * openAnnualBookLink. Other kinds take a LazyListScope and add a header, then either the in-flight
 * items or a suggestion row, then records under their own header, and finally a refresh item.
 */
package app.ask

import app.theme2.InkPalette
import com.welnorio.app.books.openAnnualBookLink
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/** Round list content. */
internal class RoundListContent(
    private val kind: Int, private val sheetState: MutableState<Any?>, private val roundState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>, private val loadingState: MutableState<Any?>,
    private val target: Any, private val content: Any
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val idx = p1 as Int
                return openAnnualBookLink(idx, sheetState, roundState, expandedState, loadingState, target as String, content as TimelineSource)
            }
            else -> {
                val colors = target as InkPalette
                val scope = p1 as LazyListScope
                scope.item { RoundListHeader(colors, sheetState, roundState, 0) }
                val resp = roundState.value as DailyDaySlice?
                val ask = resp?.inflight.orEmpty()
                // When nothing is in flight, the suggestion row appears only after loadingState
                // becomes false. loadingState must hold a Boolean or the cast fails.
                if (ask.isNotEmpty()) {
                    scope.items(ask.size, key = ListLookup(0, ask)) { index ->
                        InflightItemsContent(ask, content as (Any?) -> Any?, roundState, expandedState, sheetState, index)
                    }
                } else if (!(loadingState.value as Boolean)) {
                    scope.item { SuggestEventSerializer(colors, roundState, 1) }
                }
                val records = (roundState.value as DailyDaySlice?)?.records.orEmpty()
                if (records.isNotEmpty()) {
                    scope.item { ComposeItemRenderer(colors, 0) }
                    // ListLookup supplies the item keys. When records are empty, the whole records
                    // section, including its header, is skipped.
                    scope.items(records.size, key = ListLookup(1, records)) { index ->
                        RecordListItems(records, colors, index)
                    }
                }
                scope.item(content = ActionRegistryTail.refreshAction)
                return Unit
            }
        }
    }
}
