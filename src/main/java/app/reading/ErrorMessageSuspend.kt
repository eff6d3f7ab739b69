package app.reading

import app.account.AccountViewModel
import app.net.ConcernItem

/**
 * Closes a due concern from the daily card with the one-line outcome typed there (blank for none);
 * a refusal throws with its message, a success gives the card's closing line.
 */
internal class ErrorMessageSuspend(private val vm: AccountViewModel, kind: Int) : suspend (ConcernItem, String) -> String {
    override suspend fun invoke(concern: ConcernItem, outcome: String): String {
        vm.closeConcern(concern, outcome.trim().ifEmpty { null }, null).getOrThrow()
        return "已记下，这件事收尾了"
    }
}
