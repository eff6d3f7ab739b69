/*
 * Unannotated holder for a relation's text, its verb and a SynastryDirection.
 */
package app.divination

data class SynastryRelation(val text: String, val verb: String, val direction: SynastryDirection)
