/*
 * Record of nullable positions and text plus two flags, encoded by TargetSerializer.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable(with = TargetSerializer::class)
data class Target(val pos: Int? = null, val ganZhi:String? = null, val fu: Boolean = false, val underPos:Int? = null, val canRise: Boolean = false)
