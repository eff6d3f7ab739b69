package app.reading

import app.account.ConcernMutator
import app.account.AccountViewModel
import app.net.ConcernItem

internal class ConcernRenewRequest(private val vm: AccountViewModel) : suspend (ConcernItem) -> String {
    /**
     * Posts to the renew endpoint; the concern goes in through ConcernMutator. A refusal throws with its
     * message, a success gives the card's closing line.
     */
    override suspend operator fun invoke(concern: ConcernItem) =
        vm.postConcernMutation("/api/concern-renew", false, null, {}) { ConcernMutator(concern, 1)(this, it) }
            ?.let { throw IllegalStateException(it) } ?: "好，再关注一个周期"
}
