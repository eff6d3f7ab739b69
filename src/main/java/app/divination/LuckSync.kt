package app.divination

/**
 * Every field is nullable.
 */
data class LuckSync(
  val available: Boolean?,
  val a: Side2?,
  val b: Side2?,
  val segments: List<Segment>?,
)
