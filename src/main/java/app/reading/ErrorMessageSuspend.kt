package app.reading

import app.account.AccountViewModel
import app.net.ConcernItem

/**
 * Closes a due concern from the daily card with the one-line outcome typed there, as
 * ResultDetailSuspendLambda words it; a refusal throws with its message, a success gives the card's
 * closing line.
 */
internal class ErrorMessageSuspend(private val vm: AccountViewModel, kind: Int) : suspend (ConcernItem, String) -> String {
    override suspend fun invoke(concern: ConcernItem, outcome: String): String {
        // ResultDetailSuspendLambda words the outcome ("有结果" or "有结果：<note>", at most 200 chars).
        ResultDetailSuspendLambda({ _, text -> vm.closeConcern(concern, text, null).getOrThrow(); null }, concern, outcome)()
        return "已记下，这件事收尾了"
    }
}
