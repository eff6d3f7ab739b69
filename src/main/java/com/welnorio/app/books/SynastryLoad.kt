package com.welnorio.app.books

import app.divination.SynastryPan

/** Load state of a synastry chart. */
sealed interface SynastryLoad {
    data object Loading : SynastryLoad
    data object Unsupported : SynastryLoad
    /**
     * Only Ready carries data: the chart plus its reading text.
     */
    data class Ready(val pan: SynastryPan, val text: String) : SynastryLoad
}
