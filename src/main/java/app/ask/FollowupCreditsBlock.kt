package app.ask

/**
 * Local follow-up signal that credits ran out, with the data needed for the
 * top-up block.
 */
data class FollowupCreditsBlock(
    val message: String,
    val topUpUrl: String,
    val cost: Int,
    val question: String
)
