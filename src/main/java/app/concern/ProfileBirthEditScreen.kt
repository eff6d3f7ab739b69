/*
 * Lets the user edit a profile's stored birth data. On entry, loadProfileBirth fills a calendar
 * form state and the name holder from the server, then flips the flag that swaps the loading view
 * for the form. submitBirth checks the form, marks saving and launches birthUpdateCoroutine with
 * the same shared states, including pendingConfirm; a non-null pendingConfirm opens a confirmation
 * dialog. One errorMessage state carries both load and save errors. Which notice shows it depends
 * on whether loading has finished.
 */
package app.concern

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bazi.ui.BirthDateInput
import app.bazi.ErrorNotice
import app.books.ui.CalendarConverterState as BirthFormState
import app.books.ui.LunarMonth
import app.net.Api
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.LedgerHeader
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants
import app.theme2.button
import app.theme2.cornerRadius
import app.theme2.screenPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

@Composable
fun ProfileBirthEditScreen(
    summary: ProfileSummary,
    onBack: () -> Unit,
    onSaved: (BirthUpdateResult) -> Unit
) {
    // The system back gesture calls the same onBack as the header's back arrow.
    BackHandler(onBack = onBack)
    val palette = ThemeConstants.colorsFor()
    val scope = rememberCoroutineScope()
    val calendarState = remember { BirthFormState() }
    // Starts as the summary title. loadProfileBirth replaces it only with a non-blank stored name,
    // and the value is handed on to the save coroutine and to the confirm button.
    val formData = remember { mutableStateOf(summary.title) }
    // Despite its name, this turns true only after loadProfileBirth succeeds. While it is false,
    // the body shows the loading notice or the load error instead of the form.
    val isSubmitting = remember { mutableStateOf(false) }
    // submitBirth sets this true once validation passes; while it is true the save button is
    // greyed and not clickable, which blocks double submits.
    val isSaving = remember { mutableStateOf(false) }
    // Shared by load and save: before the form appears, a non-null value is a load failure with
    // retry; afterwards it is a missing-field hint or save error that the user dismisses.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // A non-null value opens the confirmation dialog and supplies its text, and dismissing the
    // dialog clears it.
    val pendingConfirm = remember { mutableStateOf<JsonObject?>(null) }

    // Keyed on summary.id, so the load reruns for a different profile but not on plain
    // recomposition.
    LaunchedEffect(summary.id) {
        loadProfileBirth(errorMessage, summary, calendarState, formData, isSubmitting)
    }

    // Confirmation dialog shown while the server asks to confirm the change
    val confirm = pendingConfirm.value
    if (confirm != null) {
        // The dialog background follows the dark-theme check rather than the palette.
        val containerColor = Color(if (DarkThemeUtils.isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF)
        AlertDialog(
            onDismissRequest = { pendingConfirm.value = null },
            confirmButton = {
                BirthChangeConfirmButton(
                    calendarState, scope, summary, onSaved, pendingConfirm,
                    errorMessage, isSaving, formData, palette
                )
            },
            dismissButton = { BirthChangeDismissButton(pendingConfirm) },
            title = { BirthChangeDialogTitle() },
            text = { BirthChangeDialogText(confirm) },
            containerColor = containerColor
        )
    }

    Column(Modifier.fillMaxSize().background(palette.background, RectangleShape)) {
        LedgerHeader(
            title = "修改出生资料",
            subtitle = "填错了改这里，不必删档重建",
            onBack = onBack,
            modifier = Modifier
        )

        Column(
            Modifier
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.screenPadding)
        ) {
            Spacer(Modifier.height(AppDimens.headerGap))
            if (!isSubmitting.value) {
                val loadError = errorMessage.value
                // No error while not yet loaded means a load is in progress, because
                // loadProfileBirth clears errorMessage at its start.
                if (loadError == null) {
                    app.bazi.LoadingNotice("正在取出原来的生辰…")
                } else {
                    ErrorNotice(
                        loadError,
                        onAction = {
                            scope.launch {
                                // The retry goes through the same loader, which clears the error
                                // first, so the notice switches back to the loading text until the
                                // call ends.
                                loadProfileBirth(errorMessage, summary, calendarState, formData, isSubmitting)
                            }
                        }
                    )
                }
            } else {
                BirthDateInput(
                    state = calendarState,
                    locked = false
                )
                Spacer(Modifier.height(24.dp))

                // Label, text colour, background and clickability all follow isSaving, so the
                // button reads as disabled during a save.
                val buttonText = if (isSaving.value) "正在保存…" else "保存出生资料"
                val buttonStyle = TextStyles.button
                    .withColor(if (isSaving.value) palette.textSecondary else palette.onPrimary)
                    .copy(textAlign = TextAlign.Center)
                // A tap here always submits with confirmed set to false.
                Text(
                    buttonText,
                    Modifier
                        .fillMaxWidth()
                        .background(
                            if (isSaving.value) palette.surfaceVariant else palette.primary,
                            RoundedCornerShape(ThemeConstants.cornerRadius)
                        )
                        .clickable(enabled = !isSaving.value, onClick = {
                            submitBirth(
                                calendarState, scope, errorMessage, isSaving, summary,
                                formData, onSaved, pendingConfirm, false
                            )
                        })
                        .padding(vertical = 14.dp),
                    style = buttonStyle
                )
                Spacer(Modifier.height(10.dp))

                Text(
                    "排出来还是同一张盘时，命书与月册年册都照旧保留。",
                    style = TextStyles2.hint.withColor(palette.textHint)
                )

                // Reached only after loading, so this shows missing-field hints from submitBirth
                // and save failures; its action only clears the message.
                val saveError = errorMessage.value
                if (saveError != null) {
                    Spacer(Modifier.height(12.dp))
                    ErrorNotice(
                        saveError,
                        "知道了",
                        onAction = { errorMessage.value = null }
                    )
                }
            }
            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * Validates before touching isSaving: a missing-field hint goes straight into errorMessage and
 * nothing launches, so the button stays enabled. Otherwise it marks saving, clears any old error
 * and runs birthUpdateCoroutine in the given scope with the confirmed flag as passed.
 */
fun submitBirth(
    calendarState: BirthFormState,
    scope: CoroutineScope,
    errorMessage: MutableState<String?>,
    isSaving: MutableState<Boolean>,
    summary: ProfileSummary,
    formData: MutableState<String>,
    onSaved: (BirthUpdateResult) -> Unit,
    pendingConfirm: MutableState<JsonObject?>,
    confirmed: Boolean
) {
    val hint = calendarState.getMissingFieldHint()
    if (hint != null) {
        errorMessage.value = hint
        return
    }
    isSaving.value = true
    errorMessage.value = null
    scope.launch {
        birthUpdateCoroutine(calendarState, summary, confirmed, formData, onSaved, pendingConfirm, errorMessage, isSaving)
    }
}

/**
 * Fetches the stored birth record for summary.id and copies it into the form state. On success it
 * sets isLoading true; on failure it writes a message to errorMessage and leaves isLoading
 * unchanged.
 */
suspend fun loadProfileBirth(
    errorMessage: MutableState<String?>,
    summary: ProfileSummary,
    calendarState: BirthFormState,
    birthNameCache: MutableState<String>,
    isLoading: MutableState<Boolean>
) {
    errorMessage.value = null
    // runCatching turns any failure of the post into a Result, so no exception reaches the screen,
    // only the message set below.
    val result = runCatching {
        Api.postJson(
            "/api/profile-birth",
            buildJsonObject { put("profileId", summary.id) }
        )
    }
    val response = result.getOrNull()
    if (response != null) {
        // A missing or non-object birth field becomes an empty object, so every read below falls
        // back to its default.
        val birth = response["birth"] as? JsonObject ?: buildJsonObject {}
        // Missing date parts default to year 1990, month 1 and day 1, so an empty birth object
        // loads as that date.
        val year = calendarState.readInt(birth, "year") ?: 1990
        val month = calendarState.readInt(birth, "month") ?: 1
        val day = calendarState.readInt(birth, "day") ?: 1
        val calendar = birth["calendar"]?.jsonPrimitive?.contentOrNull
        // Anything but the exact string lunar, including null, selects solar.
        calendarState.calendarType.value = if (calendar == "lunar") "lunar" else "solar"

        // Only the chosen calendar's fields are written, and the other calendar's fields keep
        // whatever the state already held.
        if (calendarState.calendarType.value == "lunar") {
            calendarState.lunarYear.intValue = year
            // The month is leap only when isLeapMonth is a boolean true; a missing or non-boolean
            // value gives a normal month.
            calendarState.lunarMonth.value = LunarMonth(month, birth["isLeapMonth"]?.jsonPrimitive?.booleanOrNull == true)
            calendarState.lunarDay.intValue = day
        } else {
            calendarState.solarYear.intValue = year
            calendarState.solarMonth.intValue = month
            calendarState.solarDay.intValue = day
        }

        val unknownHour = birth["unknownHour"]?.jsonPrimitive?.booleanOrNull == true
        // unknownHour goes into trueSolarTime, and the hour and minute are read only if
        // isTrueSolarTime is false afterwards.
        calendarState.trueSolarTime.value = unknownHour
        if (!calendarState.isTrueSolarTime) {
            val hour = calendarState.readInt(birth, "hour")
            // A missing hour leaves lunarMonthCount unchanged, but a missing minute resets
            // leapMonthIndex to 0.
            if (hour != null) calendarState.lunarMonthCount.intValue = hour
            calendarState.leapMonthIndex.intValue = calendarState.readInt(birth, "minute") ?: 0
        }

        val gender = birth["gender"]?.jsonPrimitive?.contentOrNull
        // Any other gender value, or none, keeps the form's current gender.
        if (gender == "male" || gender == "female") calendarState.gender.value = gender

        val birthPlace = birth["birthPlace"]?.jsonPrimitive?.contentOrNull ?: ""
        calendarState.birthplace.value = birthPlace
        // Taken after every field is filled, so cachedError holds the loaded values as a whole.
        calendarState.cachedError = calendarState.snapshot()
        val name = birth["name"]?.jsonPrimitive?.contentOrNull
        // A blank or missing name keeps the profile title set when the screen opened.
        if (name?.isNotBlank() == true) birthNameCache.value = name
        isLoading.value = true
    }
    val exception = result.exceptionOrNull()
    if (exception != null) {
        // An ApiException whose message is null also falls back to the generic text.
        errorMessage.value = (exception as? Api.ApiException)?.message ?: "没取到这份档案的生辰，请稍后再试。"
    }
}

/**
 * Returns 0 when obj is null, the key is missing or the value is not a valid Int; for example
 * {"n":"abc"} gives 0. A non-primitive value such as an object makes jsonPrimitive throw.
 */
fun extractIntProperty(obj: JsonObject?, key: String): Int {
    return obj?.get(key)?.jsonPrimitive?.intOrNull ?: 0
}
