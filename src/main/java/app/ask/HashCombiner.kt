package app.ask

/** Counts in the notices' text (ComposableDetailLambda): "2 册月度命书". */
object HashCombiner {
    /** [count] followed by its [unit], which carries its own leading space. */
    @JvmStatic
    fun formatCount(count: Int, unit: String): String = "$count$unit"
}
