package app.concern

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.books.ui.CalendarConverterState
import app.net.ProfileSummary
import app.theme2.InkPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

// The dialog ProfileBirthEditScreen shows when /api/profile-birth-update answers saved=false: the
// new birth data gives another chart, and saving again with checkImpact=false keeps it anyway.

/** Saves again without the impact check. */
@Composable
internal fun BirthChangeConfirmButton(
    calendarState: CalendarConverterState,
    scope: CoroutineScope,
    summary: ProfileSummary,
    onSaved: (BirthUpdateResult) -> Unit,
    pendingConfirm: MutableState<JsonObject?>,
    errorMessage: MutableState<String?>,
    isSaving: MutableState<Boolean>,
    formData: MutableState<String>,
    palette: InkPalette,
) {
    TextButton(onClick = {
        pendingConfirm.value = null
        submitBirth(calendarState, scope, errorMessage, isSaving, summary, formData, onSaved, pendingConfirm, true)
    }) {
        Text("仍然保存", color = palette.danger)
    }
}

@Composable
internal fun BirthChangeDismissButton(pendingConfirm: MutableState<JsonObject?>) {
    TextButton(onClick = { pendingConfirm.value = null }) { Text("取消") }
}

@Composable
internal fun BirthChangeDialogTitle() {
    Text("命盘会改变")
}

/** The server's note on what changes, when it gives one. */
@Composable
internal fun BirthChangeDialogText(confirm: JsonObject) {
    Text(confirm["note"]?.jsonPrimitive?.contentOrNull ?: "按新的生辰会排出另一张盘，原来的命书与月册年册将不再对应。")
}
