package app.concern

/** Result of a birth-info update: whether the chart changed, plus an optional note. */
internal data class BirthUpdateResult(
    val chartChanged: Boolean,
    val note: String?,
)
