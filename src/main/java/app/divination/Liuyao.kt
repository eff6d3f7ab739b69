package app.divination

/**
 * Wraps one LiuyaoPan as a Portrait variant.
 */
data class Liuyao(val pan: LiuyaoPan) : Portrait
