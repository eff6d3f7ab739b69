/*
 * Advice block that holds the text of one key line.
 */
package app.ask

internal data class Keyline(val text: String) : AdviceBlock
