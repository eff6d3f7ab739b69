package app.divination

/** One factor behind the energy tone: its text, direction ("he" or "chong") and category. */
data class Factor(val text: String, val dir: String?, val category: String?)
