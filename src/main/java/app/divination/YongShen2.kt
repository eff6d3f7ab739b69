/*
 * Serializable analysis result for the target role, with every field defaulted and yuan and ji
 * absent unless set.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class YongShen2(
    val topicLabel: String = "",
    val relation: String = "",
    val rule: String = "",
    val multi: Boolean = false,
    val grade: String = "",
    val target: Target = Target(),
    val ledger: List<LedgerItem> = emptyList(),
    val yuan: Role2? = null,
    val ji: Role2? = null,
    val timing: List<Timing> = emptyList(),
) {
    /**
     * Prints the type as YongShen, without the 2, listing fields in declaration order.
     */
    override fun toString(): String =
        "YongShen(topicLabel=$topicLabel, relation=$relation, rule=$rule, multi=$multi, grade=$grade" +
            ", target=$target, ledger=$ledger, yuan=$yuan, ji=$ji, timing=$timing)"
}
