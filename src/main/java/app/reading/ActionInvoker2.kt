/*
 * Binds a suspending action to one ConcernItem so it runs later without arguments.
 */
package app.reading

import app.net.ConcernItem

class ActionInvoker2(
    private val action: suspend (ConcernItem) -> Unit,
    private val argument: ConcernItem,
) {
    suspend operator fun invoke() = action(argument)
}
