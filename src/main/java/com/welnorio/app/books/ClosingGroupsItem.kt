/*
 * Renders the book's closing follow-up page. It uses grouped closing follow-ups when any groups
 * exist, and topic follow-ups otherwise. The selected group index and the selected topic both live
 * in state owned by the caller. ask is passed unchanged to whichever page is shown.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ClosingGroupsItem(
    private val closingGroups: List<PeriodicClosingGroup>,
    private val closingGroupState: MutableIntState,
    private val ask: (String) -> Unit,
    private val book: MonthlyBook,
    private val followupTopicState: MutableState<MonthlyFollowupTopic?>
) {
    @Composable
    fun Invoke(item: LazyItemScope) {
        // An empty group list falls back to the topic page; for example, zero groups shows
        // MonthlyFollowupPage with the current topic, which may be null.
        if (closingGroups.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val selectClosingGroup = remember(closingGroupState) {
                ClosingGroupSetter(closingGroupState, 1) as (Int) -> Unit
            }
            PeriodicClosingFollowups(closingGroups, closingGroupState.intValue, selectClosingGroup, ask)
        } else {
            @Suppress("UNCHECKED_CAST")
            val selectFollowupTopic = remember(followupTopicState) {
                FollowupGroupKeySetter(followupTopicState, 5) as (MonthlyFollowupTopic) -> Unit
            }
            MonthlyFollowupPage(book, followupTopicState.value, selectFollowupTopic, ask)
        }
    }
}
