package app.divination

/**
 * Wraps one QimenPan as a Portrait variant.
 */
data class Qimen(val pan: QimenPan) : Portrait
