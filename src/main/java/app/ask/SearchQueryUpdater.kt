/*
 * Rebuilds the draft from a question, using the category's round id as source only when
 * latest-only mode is on, the category id is "latest" and ids are selected.
 */
package app.ask

import androidx.compose.runtime.MutableState

internal class SearchQueryUpdater(
    private val category: Round?, private val latestOnly: Boolean, private val selectedIds: List<String>,
    private val queryState: MutableState<AskDraft>, private val hasFilter: Boolean, private val filter: PeriodicQuoteSource?,
) : Function2<String, String, Unit> {
    override fun invoke(question: String, categoryId: String) {
        val sourceId = category?.roundId?.takeIf { latestOnly && categoryId == "latest" && selectedIds.isNotEmpty() }
        val candidate = queryState.value.withSourceRoundId(question, sourceId)
        // The filter is attached only when filtering is on, a filter exists and the draft has no
        // quote envelope.
        queryState.value = if (!hasFilter || filter == null || candidate.findQuoteEnvelope() != null) candidate else candidate.withMatter(filter)
    }
}
