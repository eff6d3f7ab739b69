package app.divination

/** Fase cronológica (años de inicio y fin) con su ganZhi. */
data class Phase(val startYear: Int?, val endYear: Int?, val ganZhi: String?)
