package app.reading

import app.account.AccountViewModel
import app.net.ConcernItem
import kotlinx.serialization.json.put

internal class ConcernRenewRequest(private val vm: AccountViewModel) : suspend (ConcernItem) -> String {
    /**
     * Posts to the renew endpoint with the profile and the concern; a refusal throws with its
     * message, a success gives the card's closing line.
     */
    override suspend operator fun invoke(concern: ConcernItem) =
        vm.postConcernMutation("/api/concern-renew", false, null, {}) { put("profileId", it); put("concernId", concern.id) }
            ?.let { throw IllegalStateException(it) } ?: "好，再关注一个周期"
}
