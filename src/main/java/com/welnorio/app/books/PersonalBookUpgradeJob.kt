/*
 * Describes an upgrade job as decoded by kotlinx.serialization. Every field has a default, so
 * missing keys become empty strings or null.
 */
package com.welnorio.app.books

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookUpgradeJob(
  @SerialName("id")
  val id: String = "",
  @SerialName("status")
  val status: String = "",
  @SerialName("error")
  val error: String? = null,
  @SerialName("created")
  val created: Long? = null,
)
