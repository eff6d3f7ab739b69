/*
 * Posts a profile built from the calendar state and mission to the profile-create endpoint, and
 * passes the decoded ProfileSummary to the callback.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.bazi.ui.buildProfileJson
import app.books.ui.CalendarConverterState
import app.net.Api
import app.net.ProfileSummary

suspend fun createProfileCoroutine(
    viewModel: (ProfileSummary) -> Unit,
    vm: CalendarConverterState,
    mission: String,
    structureEntitlement: MutableState<String?>,
    choice: MutableState<Boolean>,
) {
    val result = runCatching {
        val profileResponse = Api.postJson("/api/profile-create", buildProfileJson(vm, mission))
        Api.json.decodeFromJsonElement(ProfileSummary.serializer(), profileResponse.getValue("profile"))
    }
    result.getOrNull()?.let(viewModel)
    // Only an Api.ApiException with a message shows its own text. Any other failure gets the fixed
    // fallback text.
    result.exceptionOrNull()?.let { param ->
        structureEntitlement.value = (param as? Api.ApiException)?.message ?: "这一步没有成功，请检查生辰与出生地后再试。"
    }
    // Runs after either outcome, so the flag always resets.
    choice.value = false
}
