package app.bazi.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.account.AccountViewModel
import app.books.ui.CalendarConverterState
import app.books.ui.CityFormContent
import app.books.ui.LunarCalendar
import app.books.ui.LunarMonth
import app.books.ui.SelectCityEffect
import app.books.ui.TrimHistoryCoroutine
import app.concern.ProfileCreateSubmit
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import systemui.screenTopInset

/** Where the onboarding wizard opens: the welcome page, or straight at the birth form. */
enum class WizardStep { INTRO, BIRTH }

/**
 * The onboarding wizard shown over the signed-in shell while the account has no profile: a welcome
 * page, then the birth form that creates the first profile (POST /api/profile-create, no credits
 * spent). Once the profile exists the dashboard is reloaded and [nav] closes the wizard.
 */
@Composable
fun wizardScreen(join: AccountViewModel, nav: () -> Any?, startStep: WizardStep) {
    var step by remember(startStep) { mutableStateOf(startStep) }
    val calState = remember { CalendarConverterState() }
    val alias = remember { mutableStateOf("") }
    val creating = remember { mutableStateOf(false) }
    val createError = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val submit = remember(calState) {
        ProfileCreateSubmit(calState, coroutineScope, creating, alias, createError) {
            // The new profile is the dashboard's from now on; the reload also ends sessionActive.
            join.requestRefresh()
            nav()
        }
    }
    // Back from the form returns to the welcome page when the wizard began there.
    BackHandler(enabled = step == WizardStep.BIRTH && startStep == WizardStep.INTRO) { step = WizardStep.INTRO }
    Column(
        Modifier.fillMaxSize().background(currentInkPalette().background).screenTopInset().imePadding()
            .verticalScroll(rememberScrollState()).padding(horizontal = Dimens.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        when (step) {
            WizardStep.INTRO -> introScreen { step = WizardStep.BIRTH }
            WizardStep.BIRTH -> {
                Text("立新档案", style = TextStyles.titleMedium.withColor(currentInkPalette().textPrimary))
                OutlinedTextField(
                    alias.value, { alias.value = it }, Modifier.fillMaxWidth(),
                    enabled = !creating.value, singleLine = true, label = { Text("档案名称") },
                )
                birthForm(calState, !creating.value, createError.value, submit)
            }
        }
    }
}

/** The welcome page: what the profile is for, and the way on to the birth form. */
@Composable
fun introScreen(onStart: () -> Unit) {
    val palette = currentInkPalette()
    Text("欢迎", style = TextStyles.titleMedium.withColor(palette.textPrimary))
    Text("先立一份档案：保存生辰与出生地，排出命盘。建档不花问币，命书可以之后再写。", style = TextStyles.bodyMedium.withColor(palette.textSecondary))
    Button(onStart, Modifier.fillMaxWidth()) { Text("开始建档") }
}

/**
 * The birth form over [state]: calendar, date, hour (or "hour unknown"), sex and birthplace, with
 * [error] under it and the button that runs [onSubmit]. The hour row and the birthplace search are
 * the CityFormContent; a lunar date keeps to the months and days of its year
 * (SelectCityEffect, TrimHistoryCoroutine over LunarCalendar).
 */
@Composable
fun ColumnScope.birthForm(state: CalendarConverterState, enabled: Boolean, error: String?, onSubmit: () -> Unit) {
    val palette = currentInkPalette()
    BirthDateInput(state, !enabled)
    if (error != null) Text(error, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
    Button(onSubmit, Modifier.fillMaxWidth(), enabled = enabled) { Text(if (enabled) "立这份档案" else "正在创建…") }
}

/**
 * The birth fields of [state] (calendar, date, hour, sex, birthplace) without a submit button, for
 * the forms that put their own below them; [locked] disables them while a save runs.
 */
@Composable
fun ColumnScope.BirthDateInput(state: CalendarConverterState, locked: Boolean) {
    val enabled = !locked
    val palette = currentInkPalette()
    val lunar = state.calendarType.value == "lunar"
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        FilterChip(!lunar, { state.calendarType.value = "solar" }, { Text("公历") }, enabled = enabled)
        FilterChip(lunar, { state.calendarType.value = "lunar" }, { Text("农历") }, enabled = enabled)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        numberField(if (lunar) state.lunarYear else state.solarYear, "年", enabled, Modifier.weight(1.4f))
        if (lunar) {
            val month = state.lunarMonth
            OutlinedTextField(
                (month.value as LunarMonth).number.toString(),
                { text -> text.toIntOrNull()?.takeIf { it in 1..12 }?.let { month.value = LunarMonth(it, (month.value as LunarMonth).isLeap) } },
                Modifier.weight(1f), enabled = enabled, singleLine = true, label = { Text("月") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        } else {
            numberField(state.solarMonth, "月", enabled, Modifier.weight(1f))
        }
        numberField(if (lunar) state.lunarDay else state.solarDay, "日", enabled, Modifier.weight(1f))
    }
    if (lunar) {
        val month = state.lunarMonth.value as LunarMonth
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
            Text("闰月", style = TextStyles.bodyMedium.withColor(palette.textPrimary))
            Switch(month.isLeap, { state.lunarMonth.value = LunarMonth(month.number, it) }, enabled = enabled)
        }
        // A leap month the year lacks falls back to the plain month; a day past the month's end to its last day.
        val year = state.lunarYear.intValue
        val months = remember(year) { LunarCalendar.months(year) }
        LaunchedEffect(months, month, block = SelectCityEffect(months, state))
        val maxDay = if (month in months) LunarCalendar.daysIn(year, month) else 30
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(maxDay, state.lunarDay.intValue, block = TrimHistoryCoroutine(state, maxDay, null) as suspend CoroutineScope.() -> Unit)
    }
    // The hour and minute are kept in lunarMonthCount / leapMonthIndex, "hour unknown" in trueSolarTime.
    // CityFormContent shows the time (a tap opens the hour fields) and the "hour unknown" switch.
    val timePicker = remember { mutableStateOf(false) }
    CityFormContent(state, timePicker, palette)(this)
    if (!state.isTrueSolarTime && timePicker.value) {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
            numberField(state.lunarMonthCount, "时", enabled, Modifier.weight(1f))
            numberField(state.leapMonthIndex, "分", enabled, Modifier.weight(1f))
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
        FilterChip(state.gender.value == "male", { state.gender.value = "male" }, { Text("男") }, enabled = enabled)
        FilterChip(state.gender.value == "female", { state.gender.value = "female" }, { Text("女") }, enabled = enabled)
    }
    // The birthplace: CityFormContent's search field over CityRepository, with its suggestions.
    Text("出生地", style = TextStyles.bodyMedium.withColor(palette.textPrimary))
    val cities = remember { mutableStateOf(emptyList<String>()) }
    CityFormContent(state, cities, palette, 1)(this)
}

@Composable
private fun numberField(value: MutableIntState, label: String, enabled: Boolean, modifier: Modifier) {
    OutlinedTextField(
        value.intValue.toString(), { text -> text.toIntOrNull()?.let { value.intValue = it } },
        modifier, enabled = enabled, singleLine = true, label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

/** The birth data of [form] as POST /api/profile-create takes it, with the profile's [title]. */
fun buildProfileJson(form: CalendarConverterState, title: String): JsonObject = buildJsonObject {
    put("title", title)
    val lunar = form.calendarType.value == "lunar"
    put("calendar", if (lunar) "lunar" else "solar")
    put("year", if (lunar) form.lunarYear.intValue else form.solarYear.intValue)
    put("month", if (lunar) form.getLunarMonth().number else form.solarMonth.intValue)
    put("day", if (lunar) form.lunarDay.intValue else form.solarDay.intValue)
    put("isLeapMonth", lunar && form.getLunarMonth().isLeap)
    if (form.isTrueSolarTime) {
        put("unknownHour", true)
    } else {
        put("hour", form.lunarMonthCount.intValue)
        put("minute", form.leapMonthIndex.intValue)
    }
    put("gender", form.gender.value as String)
    put("birthPlace", form.getBirthplace().trim())
}

/** A paragraph of the wizard's text in the body rung (TextLineRestart). */
@Composable
fun bodyText(text: String) {
    Text(text, style = TextStyles.bodyMedium.withColor(currentInkPalette().textPrimary))
}
