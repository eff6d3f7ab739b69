package app.divination

/**
 * Wraps one LiuyaoPan as a Board variant.
 */
data class Liuyao(val pan: LiuyaoPan) : Board
