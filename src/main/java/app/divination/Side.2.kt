package app.divination

/**
 * Both fields are nullable, so readers must handle them being absent.
 */
internal data class Side(val phases: ArrayList<Any?>?, val startApprox: Boolean?)
