package app.divination

/** One pillar column of a synastry cross: the pillar and its earthly branch. */
data class Column(val pos: String, val zhi: String)
