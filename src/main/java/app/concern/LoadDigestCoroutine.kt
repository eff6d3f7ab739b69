/*
 * Forwards to deleteProfileEvent with the arguments reordered: the profile list goes first and the
 * ledger id goes last.
 */
package app.concern

import androidx.compose.runtime.MutableState

suspend fun loadDigestCoroutine(
    ledgerId: CoupleQuestion?,
    profile: List<LedgerTerm>,
    digest: MutableState<MemoryBriefItem?>,
    bodyText: String,
    digestLoadState: MutableState<LedgerTerm?>,
) {
    deleteProfileEvent(
        profile,
        digest,
        bodyText,
        digestLoadState,
        ledgerId,
    )
}
