package app.divination

/**
 * Wraps one GuaChart as a Board variant.
 */
data class Gua(val chart: GuaChart) : Board
