/*
 * Wraps a StateHolder as a reading action, printed as Compose(target=...).
 */
package app.reading

import app.concern.StateHolder

data class ComposeTarget(
    val target: StateHolder
) : ReadingAction() {
    override fun toString(): String = "Compose(target=$target)"
}
