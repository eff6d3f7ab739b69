/*
 * An AdviceBlock of list items whose toString uses the label Numbered.
 */
package app.ask

data class NumberedList(val items: List<Any>) : AdviceBlock {
    override fun toString(): String = "Numbered(items=$items)"
}
