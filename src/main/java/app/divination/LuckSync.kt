package app.divination

import java.util.ArrayList

/**
 * Every field is nullable, and the segment elements are untyped.
 */
internal data class LuckSync(
  val available: Boolean?,
  val a: Side?,
  val b: Side?,
  val segments: ArrayList<Any?>?,
)
