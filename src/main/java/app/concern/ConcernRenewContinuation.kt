/*
 * Posts a renew request for pkgId, stores the returned string in contractCode, and supplies a
 * block that turns a string result into an updated concern.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ConcernItem
import app.serializers.JsonSerializerLambda

internal suspend fun concernRenewContinuation(trackerProvider: AccountViewModel, concern: ConcernItem, contractCode: MutableState<String?>, pkgId: String) {
    // In the block, a blank result keeps the previous lastPackageContractCode, and the status is
    // always set to "well".
    val json = trackerProvider.postWithResult<ConcernItem.Companion, String>("/api/concern-renew", false, pkgId, JsonSerializerLambda(4), block = { 
        concern.copy(lastPackageContractCode = if (it.isNotBlank()) it else concern.lastPackageContractCode, status = "well")
    })
    contractCode.value = json
}
