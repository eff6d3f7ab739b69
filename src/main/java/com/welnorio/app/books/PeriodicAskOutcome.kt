package com.welnorio.app.books

import app.ask.FollowupCreditsBlock

/** Outcomes of a periodic ask: wait, top-up, or failure. */
internal sealed class PeriodicAskOutcome {
    /**
     * Sealed, so a when over outcomes must handle all three cases.
     */
    data class Wait(val waitMs: Long, val message: String) : PeriodicAskOutcome()
    data class TopUp(val block: FollowupCreditsBlock) : PeriodicAskOutcome()
    data class Failed(val message: String) : PeriodicAskOutcome()
}
