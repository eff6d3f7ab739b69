/*
 * Advice block that carries a confidence level as a plain string.
 */
package app.ask

internal data class Confidence(val level: String) : AdviceBlock
