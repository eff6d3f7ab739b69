/*
 * Adapts a top-bar function to a plain composable. On each call it passes the fixed barCollapsed
 * flag and the current value of coverAtTopState, skipping when nothing changed.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

internal class PersonalBookPagesTopBarContent(
    private val topBar: Function4<Boolean, Boolean, Composer, Int, Unit>,
    private val barCollapsed: Boolean,
    private val coverAtTopState: State<Boolean>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        topBar(this.barCollapsed, this.coverAtTopState.value, composer, 0)
    }
}
