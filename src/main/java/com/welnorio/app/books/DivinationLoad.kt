package com.welnorio.app.books

import app.divination.Board

/**
 * What a draw or an opened record resolved to.
 */
sealed interface DivinationLoad {
    /**
     * `offline` marks text not freshly drawn. `head` defaults to empty.
     */
    data class Ready(
        val text: String,
        val board: Board?,
        val offline: Boolean,
        val head: CastHead = CastHead(),
    ) : DivinationLoad

    data object Loading : DivinationLoad

    /** No kind to render. */
    data object Unsupported : DivinationLoad
}
