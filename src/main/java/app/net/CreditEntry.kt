package app.net

import kotlinx.serialization.Serializable

/** One entry of the credit history. */
@Serializable
data class CreditEntry(
    val id: String = "",
    val kind: String = "",
    val amount: Int = 0,
    val balance: Int? = null,
    val note: String = "",
    val created: Long = 0,
)
