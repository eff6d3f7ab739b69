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
    // summaryId is sent as the profileId form field.
    val summaryId = session.summaryId
    // These casts are unchecked, so a flow of the wrong type fails only later, when its value is
    // read.
    ProfileScreens.saveProfile(
        host = host,
        saving = flowA as MutableState<Boolean>,
        uiMsg = flowB as MutableState<String?>,
        profile = flowC as MutableState<BookProfile?>,
        confirmMsg = flowD as MutableState<String?>,
        path = "/api/profile-primary",
        formUpdates = arrayOf("profileId" to summaryId),
    )
}
