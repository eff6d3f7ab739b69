/*
 * Serializable star and palace pair, defaulting to an empty star and palace 0.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class ZhiFu(val star: String = "", val palace: Int = 0)
