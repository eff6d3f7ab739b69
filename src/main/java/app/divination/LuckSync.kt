package app.divination

/**
 * Every field is nullable.
 */
data class LuckSync(
  val available: Boolean?,
  val firstSide: Side2?,
  val secondSide: Side2?,
  val segments: List<Segment>?,
)
