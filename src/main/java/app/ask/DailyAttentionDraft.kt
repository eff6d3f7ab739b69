/*
 * Pairs a draft token and its candidates with selected ids, and returns the selected candidates in
 * item order.
 */
package app.ask

data class DailyAttentionDraft(
    val token: String,
    val items: List<DailyAttentionCandidate>,
    val selectedIds: Set<String>,
) {
    fun selectedItems(): ArrayList<DailyAttentionCandidate> =
        items.filterTo(ArrayList()) { item -> item.id in selectedIds }
}
