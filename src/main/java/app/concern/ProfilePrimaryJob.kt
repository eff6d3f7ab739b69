/*
 * Forwards the profile states to saveProfile with the profile-primary path and a single profileId
 * field taken from session.id.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.ProfileSummary

/**
 * 以当前资料的 id 调用 /api/profile-primary 保存资料。
 */
@Suppress("UNCHECKED_CAST")
suspend fun profilePrimaryJob(
    session: ProfileSummary,
    host: AccountViewModel,
    flowA: MutableState<*>,
    flowB: MutableState<*>,
    flowC: MutableState<*>,
    flowD: MutableState<*>,
) {
    val summaryId = session.id
    // The four states are cast unchecked, so callers must pass them in the order error message,
    // loading, profile list, limit.
    saveProfile(
        state = host,
        errorMessage = flowA as MutableState<String?>,
        loading = flowB as MutableState<Boolean>,
        profiles = flowC as MutableState<List<ProfileSummary>>,
        profileLimit = flowD as MutableState<Int>,
        path = "/api/profile-primary",
        fields = *arrayOf("profileId" to summaryId),
    )
}
