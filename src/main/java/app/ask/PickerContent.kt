/*
 * Builds parts of the ask screen. One is a lazy-list item that shows a suggestion prompt and
 * writes any picked suggestion into the caller's question state. The other is a row with two
 * option lists that edit a selected year and an optional month. All state lives in MutableState
 * holders owned by the caller, so picks flow straight back to it.
 */
package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.picker.OptionList
import app.suggest.SuggestionPrompt
import app.theme2.AppDimens

internal fun LazyListScope.askFromHereItem(
    sources: List<AskSource>,
    question: MutableState<String>,
    selectedLines: MutableState<List<Int>>,
) {
    item {
        // The prompt is chosen in order: an empty source list wins first, and only then do
        // selected lines matter.
        val prompt = if (sources.isEmpty()) "\u53ef\u4ee5\u4ece\u8fd9\u91cc\u95ee\u8d77"
        else if (selectedLines.value.isNotEmpty()) "\u5c31\u8fd9\u4e00\u5366\u95ee\u8d77"
        else "\u4ece\u8fd9\u4e00\u518c\u95ee\u8d77"
        SuggestionPrompt(
            prompt,
            { question.value = it },
            // Falls back to the default suggestions when there are no sources.
            sources.map { SuggestionItem(it.title, it.text) }.ifEmpty { defaultSuggestions },
        )
    }
}

@Composable
internal fun PickerContent(
    boardValues: List<Int>,
    selectedYear: MutableState<Int>,
    term: MutableState<Int?>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
    ) {
        val years = boardValues.map(Int::toString)
        // A year missing from boardValues gives -1, which becomes 0, so the first year shows as
        // selected.
        val yearIndex = boardValues.indexOf(selectedYear.value).coerceAtLeast(0)
        OptionList(
            label = "\u5e74",
            values = years,
            selectedValue = yearIndex,
            modifier = Modifier.weight(1f),
            onSelect = { index -> selectedYear.value = boardValues[index] },
        )
        // Index 0 stands for "no month", months 1..12 follow at their own index.
        val terms = listOf("\u4e0d\u8bb0\u6708\u4efd") + (1..12).map { "$it \u6708" }
        // A null term shows index 0, and month 3 shows index 3, so index and month match without
        // an offset.
        val termIndex = term.value ?: 0
        OptionList(
            label = "",
            values = terms,
            selectedValue = termIndex,
            modifier = Modifier.weight(1f),
            onSelect = { index -> term.value = if (index == 0) null else index },
        )
    }
}
