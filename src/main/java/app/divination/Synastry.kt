/*
 * Board implementation holding a single SynastryPan value.
 */
package app.divination

data class Synastry(val pan: SynastryPan) : Board
