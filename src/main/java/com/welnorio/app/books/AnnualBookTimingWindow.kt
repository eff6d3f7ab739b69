/*
 * Holds three serializable text fields, each with a default so decoding still succeeds when a
 * field is absent.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class AnnualBookTimingWindow(
  val monthId: String = "",
  val range: String = "",
  val reason: String = "",
)
