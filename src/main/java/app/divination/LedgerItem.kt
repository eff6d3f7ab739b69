/*
 * Serializable ledger entry with a key, an integer score and a note, all defaulting to empty or
 * zero.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable(with = LedgerItemSerializer::class)
data class LedgerItem(
    val key: String = "",
    val score: Int = 0,
    val note: String = ""
) {
    companion object
}
