package app.account2

/**
 * The trailing mark of an [AbstractValueDecoder.IndicatorRow], by declaration order: none, the small
 * chevron (entries that open a page) or the larger one (fields that open a choice).
 */
enum class IndicatorStyle {
    NONE,
    CHEVRON,
    UP_DOWN,
}
