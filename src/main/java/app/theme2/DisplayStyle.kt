package app.theme2

/**
 * The figure kinds drawn by drawInstrument, in its ordinal order: six bars (gua), 3×3 grid
 * (qimen), two rings (synastry), abacus frame (ledger), ringed cross (astro), square-holed coin
 * (liuyao).
 */
enum class DisplayStyle {
    YAO,
    GRID,
    RINGS,
    LEDGER,
    ASTRO,
    COIN,
}

/** Book headers and thumbnails name the same kinds InstrumentKind. */
typealias InstrumentKind = DisplayStyle

/** Sign-in use cases name the same kinds Instrument. */
typealias Instrument = DisplayStyle

/** Kind icons name the same kinds IconKind. */
typealias IconKind = DisplayStyle
