package app.companion

import java.util.UUID

data class CompanionTurn(
    val id: String,
    val isMaster: Boolean,
    val text: String,
    val isStreaming: Boolean
) {
    /**
     * Gives a new random id and a finished, non-streaming turn.
     */
    constructor(isMaster: Boolean, text: String) : this(UUID.randomUUID().toString(), isMaster, text, false)

    /** The turn's words, as the list's text lambdas read them. */
    val content: String get() = text
}
