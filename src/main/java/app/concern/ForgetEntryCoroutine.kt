/*
 * Asks the server to forget one digest entry of a profile. On failure it sets statusState back to
 * revertStatus and records the server's message, or the exception's own message, which may be
 * null.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.net.Api
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun forgetEntryCoroutine(profileId: String, entryId: String, revertStatus: MemoryUnderstanding?, statusState: MutableState<MemoryUnderstanding?>, errorState: MutableState<String?>) {
    runCatching {
        Api.postJson(
            "/api/profile-digest-forget",
            buildJsonObject {
                put(
                    "profileId",
                    profileId
                )
                put("entryId", entryId)
            })
    }.onFailure {
        statusState.value = revertStatus
        errorState.value = (it as? Api.ApiException)?.message ?: it.message
    }
}
