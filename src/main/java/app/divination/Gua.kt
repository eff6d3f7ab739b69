package app.divination

/**
 * Wraps one GuaChart as a Portrait variant.
 */
data class Gua(val chart: GuaChart) : Portrait
