package app.divination

/**
 * Wraps one QimenPan as a Board variant.
 */
data class Qimen(val pan: QimenPan) : Board
