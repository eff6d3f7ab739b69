package app.ask

/** Table block with a header and rows. */
data class InflightTable(val header: List<String>, val rows: List<List<String>>) : AdviceBlock {
    /**
     * Prints as "Table(...)", not under the class name.
     */
    override fun toString(): String = "Table(header=$header, rows=$rows)"
}
