/*
 * Holds four required text values; as a data class it compares, hashes and copies by all four
 * fields.
 */
package com.welnorio.app.books

data class AnnualCoverMonths(
  val kind: String,
  val role: String,
  val label: String,
  val span: String,
)
