/*
 * Sealed set of four states, so a when over them can be exhaustive; only Ready carries data.
 */
package com.welnorio.app.books

sealed interface MainlineState {
    data object Writing : MainlineState
    data object Hidden : MainlineState
    data class Ready(val opening: String) : MainlineState
    data object Failed : MainlineState
}
