/*
 * Holds three nullable strings for a pair relation, with a shortened Look(...) text form.
 */
package app.divination

data class LookRelation(
    val aSeesB: String?,
    val bSeesA: String?,
    val wuxing: String?
) {
    override fun toString(): String = "Look(aSeesB=$aSeesB, bSeesA=$bSeesA, wuxing=$wuxing)"
}
