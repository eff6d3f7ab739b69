/*
 * Holds an optional list of phases and an optional startApprox flag.
 */
package app.divination

data class Side2(val phases: List<Phase>?, val startApprox: Boolean?)
