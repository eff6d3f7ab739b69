/*
 * Binds a ConcernItem to an action that always runs with the fixed result "先放下".
 */
package app.reading

import app.net.ConcernItem

class ReleaseAction(
    private val action: suspend (ConcernItem, result: String) -> Unit,
    private val argument: ConcernItem,
) {
    suspend operator fun invoke() = action(argument, "先放下")
}
