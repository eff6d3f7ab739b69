package app.ask

import androidx.compose.runtime.MutableState
import app.ask.AskDraft as FollowupRequest
import app.ask.Round as ReadingRound

class ReplyTextChange : (String) -> Unit {
    val round: ReadingRound
    val state: MutableState<FollowupRequest>
    val data: Boolean

    constructor(round: ReadingRound, state: MutableState<FollowupRequest>, data: Boolean) {
        this.round = round
        this.state = state
        this.data = data
    }

    /**
     * Each change replaces the whole FollowupRequest in state, so readers of state recompose with
     * the new text.
     */
    override fun invoke(p1: String) {
        val state = this.state
        val value = state.value
        val sourceRoundId = round.roundId
        // The round id is attached only when the reply is linked to that round
        state.value = value.withSourceRoundId(p1, if (!data) null else sourceRoundId)
    }
}
