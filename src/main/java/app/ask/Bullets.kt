/*
 * An advice block holding one string per bullet item.
 */
package app.ask

data class Bullets(val items: List<String>) : AdviceBlock
