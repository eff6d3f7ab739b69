/*
 * Renders the follow-up section of the annual book as a list item. When closing groups exist, it
 * shows PeriodicClosingFollowups with the group index from closingGroupState and a setter for it.
 * Otherwise it shows AnnualFollowupPage with the topic and group key read from two states. Each
 * callback is cached in the composer's slot table and rebuilt only when the state objects it was
 * built from change, so recomposition reuses the same lambda instances.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class AnnualFollowupItem(
    private val closingGroups: List<PeriodicClosingGroup>,
    private val closingGroupState: MutableIntState,
    private val ask: (String) -> Unit,
    private val book: AnnualBook,
    private val followupTopicState: MutableState<AnnualFollowupTopic?>,
    private val followupGroupKeyState: MutableState<String?>
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Invoke(item: LazyItemScope) {
        val composer = currentComposer
        if (closingGroups.isNotEmpty()) {
            composer.startReplaceGroup(775589700)
            // Reading intValue during composition subscribes this item to the state, so choosing
            // another group recomposes it.
            val closingGroup = closingGroupState.intValue
            composer.startReplaceGroup(-529167677)
            val groupChanged = composer.changed(closingGroupState)
            var selectGroup = composer.rememberedValue()
            // Composer.Empty marks a slot with nothing stored yet, so the setter is created on
            // first composition as well as whenever the state object is replaced.
            if (groupChanged || selectGroup === Composer.Empty) {
                selectGroup = ClosingGroupSetter(closingGroupState, 0)
                composer.updateRememberedValue(selectGroup)
            }
            composer.endReplaceGroup()
            PeriodicClosingFollowups(closingGroups, closingGroup, selectGroup as (Int) -> Unit, ask)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(775744266)
            val topic = followupTopicState.value
            val groupKey = followupGroupKeyState.value
            composer.startReplaceGroup(-529161155)
            // The non-short-circuit or makes both changed calls run every time; each call consumes
            // a slot, and skipping one would misalign the slots read after it.
            val topicChanged = composer.changed(followupTopicState) or composer.changed(followupGroupKeyState)
            var selectTopic = composer.rememberedValue()
            if (topicChanged || selectTopic === Composer.Empty) {
                // Picking a new topic clears the selected group.
                selectTopic = { newTopic: AnnualFollowupTopic ->
                    followupTopicState.value = newTopic
                    followupGroupKeyState.value = null
                }
                composer.updateRememberedValue(selectTopic)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-529158521)
            val keyChanged = composer.changed(followupGroupKeyState)
            var selectGroupKey = composer.rememberedValue()
            if (keyChanged || selectGroupKey === Composer.Empty) {
                selectGroupKey = FollowupGroupKeySetter(followupGroupKeyState, 0)
                composer.updateRememberedValue(selectGroupKey)
            }
            composer.endReplaceGroup()
            AnnualFollowupPage(
                book,
                topic,
                groupKey,
                selectTopic as (AnnualFollowupTopic) -> Unit,
                selectGroupKey as (String) -> Unit,
                ask
            )
            composer.endReplaceGroup()
        }
    }
}
