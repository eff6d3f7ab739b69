package app.concern

/** Result of a birth-info update: whether the chart changed, plus an optional note. */
data class BirthUpdateResult(
    val chartChanged: Boolean,
    val note: String?,
)

/** The line the profile list shows once the birth data is saved: the server's note, else whether the chart changed. */
fun BirthUpdateResult.message(): String =
    note?.takeIf { it.isNotBlank() } ?: if (chartChanged) "出生资料已保存，命盘已按新的生辰重排。" else "出生资料已保存，命盘没有变化。"
