/*
 * An AdviceBlock holding one string; data class equality compares that text.
 */
package app.ask

data class Paragraph(val text: String) : AdviceBlock
