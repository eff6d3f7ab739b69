package app.reading

import app.account.ConcernMutator
import app.account.AccountViewModel
import app.net.ConcernItem
import app.serializers.JsonSerializerLambda

internal class ConcernRenewRequest(private val vm: AccountViewModel) {
    /**
     * Posts to the renew endpoint; the concern goes in through ConcernMutator.
     */
    suspend operator fun invoke(concern: ConcernItem) =
        vm.postWithResult("/api/concern-renew", false, null, JsonSerializerLambda(4), ConcernMutator(concern, 1))
}
