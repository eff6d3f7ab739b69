/*
 * Returns whatever deleteProfileEvent returns, with profileId moved from first to last in the
 * argument order.
 */
package app.concern

import androidx.compose.runtime.MutableState

suspend fun loadProfileCoroutine(
    profileId: CoupleQuestion?,
    pagePrototype: List<LedgerTerm>,
    concernSyncState: MutableState<MemoryBriefItem?>,
    pageSize: String,
    loadProfileState: MutableState<LedgerTerm?>,
) = deleteProfileEvent(
    pagePrototype,
    concernSyncState,
    pageSize,
    loadProfileState,
    profileId,
)
