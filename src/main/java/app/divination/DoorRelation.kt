/*
 * Holds one serializable relation string, which defaults to empty when the field is absent.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class DoorRelation(val relation: String = "")
