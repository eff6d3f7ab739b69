/*
 * Holds a question and text, with an optional board, moment and numbers.
 */
package app.divination

data class DevFinishedSeed(
    val question: String,
    val board: Board?,
    val moment: GuaMoment?,
    val numbers: NumberPair?,
    val text: String,
)
