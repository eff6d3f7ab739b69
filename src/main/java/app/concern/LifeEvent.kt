/*
 * Serializable life-event record. Fields missing from the input default to null, and category
 * falls back to "other" with the label 其他.
 */
package app.concern

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.app.me.LifeEvent")
data class LifeEvent(
    val id: String,
    val year: Int,
    val month: Int? = null,
    val category: String = "other",
    val categoryLabel: String = "其他",
    val note: String = "",
    val age: Int? = null,
    val flowYear: String? = null,
    val daYun: LifeEventDaYun? = null,
    val created: Long? = null,
    val updated: Long? = null,
)
