/*
 * Advice block that holds the text of one heading.
 */
package app.ask

internal data class Heading(val text: String) : AdviceBlock
