/*
 * Closed set of destinations; the objects carry no data, and the classes carry profile data.
 */
package com.welnorio.app.books

import app.net.ProfileSummary

private sealed interface ShelfRoute {
    data object Profiles: ShelfRoute
    data object CreateProfile: ShelfRoute
    data class Concerns(val profileId: String): ShelfRoute
    /**
     * A null back means no return route is stored.
     */
    data class Chart(val profile: ProfileSummary, val back: ShelfRoute? = null): ShelfRoute
    data class LifeEvents(val profileId: String): ShelfRoute
}
