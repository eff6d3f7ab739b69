/*
 * Closed set of personal book load states, so an exhaustive when must handle all four.
 */
package com.welnorio.app.books

sealed interface PersonalBookLoad {
    data object Loading : PersonalBookLoad
    data class Ready(val presentation: PersonalBookPresentation, val offline: Boolean) : PersonalBookLoad
    data object Unsupported : PersonalBookLoad
    /**
     * Both original and error may be null.
     */
    data class Upgrading(
        val original: PersonalBookPresentation?,
        val startedAtMillis: Long,
        val error: String?,
    ) : PersonalBookLoad
}
