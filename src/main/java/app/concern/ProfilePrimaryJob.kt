package app.concern

import L.h0_2
import app.account.AccountViewModel
import app.net.ProfileSummary

/**
 * 以当前资料的 id 调用 /api/profile-primary 保存资料。
 */
@Suppress("UNCHECKED_CAST")
suspend fun profilePrimaryJob(
    session: ProfileSummary,
    host: AccountViewModel,
    flowA: h0_2<*>,
    flowB: h0_2<*>,
    flowC: h0_2<*>,
    flowD: h0_2<*>,
) {
    // summaryId is sent as the profileId form field.
    val summaryId = session.summaryId
    // These casts are unchecked, so a flow of the wrong type fails only later, when its value is
    // read.
    ProfileScreens.saveProfile(
        host = host,
        saving = flowA as h0_2<Boolean>,
        uiMsg = flowB as h0_2<String?>,
        profile = flowC as h0_2<BookProfile?>,
        confirmMsg = flowD as h0_2<String?>,
        path = "/api/profile-primary",
        formUpdates = arrayOf("profileId" to summaryId),
    )
}
