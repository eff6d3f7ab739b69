/*
 * Runs the cast tab as a small state machine keyed by the chosen method: null shows the home list,
 * "synastry" the synastry form, and any other kind CastForm. CastForm keeps each input and result
 * in a remembered MutableState and passes those holders to CastSubmitAction, so whatever lands in
 * stage, readingText, readingId or error recomposes the page. Once stage leaves "form", the inputs
 * give way to the ritual and the streaming reading. For 奇门, two effects keep the cast moment
 * current, following the clock or a typed time.
 */
package app.divination

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.components.TopBar
import app.login.NumberPickSection
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import app.theme2.label
import app.theme2.screenPadding
import app.theme2.spaceM
import app.theme2.spaceS
import app.theme2.spaceXs
import com.welnorio.app.books.Reading
import kotlinx.coroutines.launch
import systemui.screenTopInset

/**
 * The CAST tab's page (问事): the methods to cast with and the recent readings; a method opens its
 * form, and a cast runs there through [CastSubmitAction] and shows [CastRitual] while the reading
 * is written.
 */
@Composable
fun CastScreen(state: AccountViewModel, onOpenReading: (Reading) -> Unit) {
    // Null means the home page; any other value is a kind picked on CastHome.
    val method = remember { mutableStateOf<String?>(null) }
    val current = method.value
    if (current == null) {
        CastHome(state, onSelect = { method.value = it }, onOpenReading = onOpenReading)
    } else if (current == "synastry") {
        BackHandler { method.value = null }
        SynastryForm(null, onBack = { method.value = null }, onSaved = { state.loadReadings(true) })
    } else {
        // System back leaves the form for the page, as its back bar does.
        BackHandler { method.value = null }
        // Only kinds listed in castMethods get here, because CastHome filters its picks; CastForm
        // looks the display name up with first, which throws for any other kind.
        CastForm(current, state, onBack = { method.value = null })
    }
}

/** The methods that can be cast here: kind, name, what it is for. */
private val castMethods = listOf(
    Triple("gua", "梅花占卦", "心中报两数，适合已有明确问题与犹豫"),
    Triple("liuyao", "六爻断卦", "摇三枚铜钱装一卦，看用神、世应与应期节点"),
    Triple("qimen", "奇门遁甲", "以问事时刻起局，比较行动选项与时机"),
)

@Composable
private fun CastHome(state: AccountViewModel, onSelect: (String) -> Unit, onOpenReading: (Reading) -> Unit) {
    val palette = currentInkPalette()
    val readings by state.readingList.collectAsState()
    // Only readings of the four cast kinds are listed; other kinds in the account's list are left
    // out.
    val recent = readings.filter { it.kind == "gua" || it.kind == "liuyao" || it.kind == "qimen" || it.kind == "synastry" }
    // The page's entries come in PanPageContent's order; the methods cast here open a form, 合盘 the synastry form.
    val kinds = listOf("gua", "qimen", "liuyao", "synastry")
    Column(Modifier.fillMaxSize().background(palette.background).verticalScroll(rememberScrollState()).screenTopInset()) {
        // PanPageContent returns a composable that is invoked at once by the trailing (). A tapped
        // entry's index maps through kinds: index 1 gives "qimen", which is in castMethods, so
        // onSelect("qimen") opens its form; index 3 gives "synastry", which passes by name.
        PanPageContent(0, recent, { index ->
            kinds[index].takeIf { kind -> kind == "synastry" || castMethods.any { it.first == kind } }?.let(onSelect)
        }, onOpenReading)()
    }
}

/**
 * One method's form: the question and the method's inputs (two numbers for 梅花, six tossed lines
 * for 六爻). Casting sends them through [CastSubmitAction]; the stages are "form" → "cast" →
 * "writing" → "done", and the page shows the ritual, the reading as it streams in, and the saved
 * reading's id.
 */
@Composable
private fun CastForm(method: String, state: AccountViewModel, onBack: () -> Unit) {
    val palette = currentInkPalette()
    val scope = rememberCoroutineScope()
    // The numbers stay text so partly typed input can be held; they are parsed only for readiness
    // and for the ritual's pair.
    val firstNumber = remember { mutableStateOf("") }
    val secondNumber = remember { mutableStateOf("") }
    // While 替我随机取两数 runs the two numbers through random values.
    val rolling = remember { mutableStateOf(false) }
    val question = remember { mutableStateOf("") }
    val castMode = remember { mutableStateOf("numbers") }
    // Empty until the first toss; the toss panel is shown six zeros in its place.
    val lines = remember { mutableStateOf<List<Int>>(emptyList()) }
    val tossMethod = remember { mutableStateOf("coins") }
    val gender = remember { mutableStateOf("") }
    // Set once when the form first composes; cast() and the 奇门 time field overwrite it.
    val timestamp = remember { mutableStateOf(System.currentTimeMillis()) }
    val relationship = remember { mutableStateOf("") }
    val profileA = remember { mutableStateOf<ProfileSummary?>(null) }
    val profileB = remember { mutableStateOf<ProfileSummary?>(null) }
    val chart = remember { mutableStateOf<Board?>(null) }
    val castQuestion = remember { mutableStateOf("") }
    val chartPayload = remember { mutableStateOf<Any?>(null) }
    val detail = remember { mutableStateOf<QuestionTopic?>(null) }
    val input = remember { mutableStateOf("") }
    // "form" shows the inputs; any other value switches the page to the ritual and reading.
    val stage = remember { mutableStateOf("form") }
    val readingText = remember { mutableStateOf("") }
    val readingId = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val pricingUrl = remember { mutableStateOf<String?>(null) }
    val name = castMethods.first { it.first == method }.second
    // 奇门: the board is set from the cast moment, now (ticking each minute) or a chosen time.
    val moment = remember { mutableStateOf<GuaMoment?>(null) }
    val chosenTime = remember { mutableStateOf(false) }
    val timeText = remember { mutableStateOf("") }
    if (method == "qimen") {
        // Keyed on chosenTime, so switching to a chosen time cancels the ticker, and switching
        // back starts it again.
        LaunchedEffect(chosenTime.value) { if (!chosenTime.value) clockTicker(moment) }
        // Keyed on timestamp too, so each new valid typed time cancels the previous load and
        // fetches that moment again.
        LaunchedEffect(chosenTime.value, timestamp.value) { if (chosenTime.value) qimenTimeLoader(method, timestamp, moment) }
    }

    // Clears the last error, text and id before starting, so a retry starts clean; setting stage
    // to "cast" switches the page to the ritual at once.
    fun cast() {
        error.value = null
        readingText.value = ""
        readingId.value = null
        stage.value = "cast"
        // In "now" mode the form may have been open for minutes, so the cast takes the moment of
        // the tap; the loader effect ignores this change because it only runs with a chosen time.
        if (method == "qimen" && !chosenTime.value) timestamp.value = System.currentTimeMillis()
        // The action gets the same state holders the page reads, so what it writes into them
        // redraws this page.
        val action = CastSubmitAction(
            "", method, firstNumber, secondNumber, question, castMode, lines, tossMethod, gender,
            false, null, timestamp, relationship, profileA, profileB, chart, castQuestion, chartPayload,
            detail, input, stage, readingText, readingId, error, pricingUrl,
        )
        // The scope belongs to CastForm, so leaving the form cancels the running job.
        scope.launch {
            // The done check below runs only after run() returns.
            action.run()
            // A saved reading joins the account's list (the home page's recent readings).
            if (stage.value == "done") state.loadReadings(true)
        }
    }

    Column(Modifier.fillMaxSize().background(palette.background)) {
        TopBar(name, onBack)
        if (stage.value == "form") {
            Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = AppDimens.screenPadding),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            ) {
                OutlinedTextField(
                    question.value, { question.value = it },
                    Modifier.fillMaxWidth().testTag("cast-question"),
                    label = { Text("所问") },
                )
                // Picking a template replaces whatever question was typed.
                CastPresets(method) { question.value = it }
                if (method == "gua") {
                    NumberPickSection(palette, scope, LocalView.current, firstNumber, secondNumber, rolling)
                } else if (method == "qimen") {
                    QimenMomentFields(chosenTime, timeText, timestamp, moment.value)
                } else {
                    // Each toss of three coins gives a line, 6–9 from the bottom line up; 0 marks a
                    // line not yet tossed.
                    HexagramDice.DrawTossPanel(
                        lines.value.ifEmpty { List(6) { 0 } }, { lines.value = it }, { tossMethod.value = "coins" },
                        stage.value != "form",
                    )
                    OptionMenu("性别", 0, gender.value, { gender.value = it }, palette, "cast-gender")
                }
                // Readiness needs a non-blank question plus each method's own input. For 梅花,
                // fromNumbers must accept both numbers. For 奇门 in "now" mode, nothing more is
                // needed; with a chosen time, the text must parse in full. For 六爻, lines such as
                // 7, 8, 9, 6, 7, 7 are ready, while any 0 (an untossed line) is not.
                val ready = question.value.isNotBlank() && if (method == "gua") {
                    NumberCast.fromNumbers(firstNumber.value, secondNumber.value) != null
                } else if (method == "qimen") {
                    // Checked against the text, not timestamp: timestamp keeps the last valid
                    // time, so a later bad edit would otherwise still let the cast go through.
                    !chosenTime.value || parseCastTime(timeText.value) != null
                } else {
                    lines.value.size == 6 && 0 !in lines.value
                }
                error.value?.let { Text(it, style = TextStyles.bodyMedium.withColor(palette.danger)) }
                CastButton("起卦", enabled = ready) { cast() }
            }
        } else {
            // The ritual gets a number pair only for 梅花, and only when both parse as Int: "12" and
            // "7" give 12 to 7, and a blank field gives null.
            val pair = if (method == "gua") {
                firstNumber.value.toIntOrNull()?.let { a -> secondNumber.value.toIntOrNull()?.let { b -> a to b } }
            } else {
                null
            }
            // This box and the reading column below each take weight(1f), so they split the height
            // left under the top bar equally.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                // The question the cast answered wins over the typed one once it is set; the toss
                // lines go only to the 六爻 ritual.
                CastRitual(
                    method, castQuestion.value.ifEmpty { question.value }, pair,
                    lines.value.takeIf { method == "liuyao" }, chart.value,
                    stage.value == "writing", null,
                )
            }
            Column(
                Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.screenPadding),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            ) {
                (chart.value as? Qimen)?.takeIf { stage.value == "done" }?.let { showMetalSection(it.pan) }
                // Empty at first, then shows each new value readingText takes.
                Text(readingText.value, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
                if (stage.value == "done") {
                    Text("已存入命书册", style = TextStyles.label.withColor(palette.accent))
                }
                error.value?.let {
                    Text(it, style = TextStyles.bodyMedium.withColor(palette.danger))
                    // Retry calls cast() again with the inputs the form still holds.
                    CastButton("再试一次") { cast() }
                }
            }
        }
    }
}

/**
 * A disabled button is drawn in borderSoft and ignores taps; the test tag carries the label, such
 * as "cast-button-起卦".
 */
@Composable
private fun CastButton(label: String, enabled: Boolean = true, onClick: () -> Unit) {
    val palette = currentInkPalette()
    Box(
        Modifier.fillMaxWidth().heightIn(min = 44.dp).clip(RoundedCornerShape(AppDimens.spaceS))
            .background(if (enabled) palette.accent else palette.borderSoft)
            .clickable(enabled = enabled, onClick = onClick).testTag("cast-button-$label"),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, style = TextStyles.label.withColor(palette.onAccent))
    }
}

/** "yyyy-MM-dd HH:mm" read in the cast time zone; null when it is not such a time. */
private fun parseCastTime(text: String): Long? {
    // Locale.US keeps the digits and separators fixed whatever the device locale.
    val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
    format.timeZone = ReadingScreens.castTimeZone
    // Non-lenient parsing rejects out-of-range fields, such as month 13 or minute 75, instead of
    // rolling them into the next unit.
    format.isLenient = false
    // runCatching turns a parse failure into null, the "not a time" answer the callers test for.
    return runCatching { format.parse(text.trim())?.time }.getOrNull()
}

/**
 * The 奇门 cast moment: now or a chosen time ([chosen]); a chosen time typed as "yyyy-MM-dd HH:mm"
 * goes into [timestamp]. [moment] is the moment's pillars and solar term as the backend gives them.
 */
@Composable
private fun QimenMomentFields(chosen: MutableState<Boolean>, timeText: MutableState<String>, timestamp: MutableState<Long>, moment: GuaMoment?) {
    val palette = currentInkPalette()
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS)) {
        // Two chips pick now (false) or a chosen time (true); the chosen one is drawn in the
        // accent colour.
        for ((pick, label) in listOf(false to "此刻起局", true to "另选时刻")) {
            Text(
                label,
                Modifier.clip(RoundedCornerShape(AppDimens.spaceS))
                    .background(if (chosen.value == pick) palette.accent else palette.borderSoft)
                    .clickable { chosen.value = pick }.padding(horizontal = AppDimens.spaceS, vertical = AppDimens.spaceXs)
                    .testTag("cast-qimen-$label"),
                style = TextStyles.label.withColor(if (chosen.value == pick) palette.onAccent else palette.textPrimary),
            )
        }
    }
    if (chosen.value) {
        // Each keystroke stores the text, but timestamp changes only when the whole text parses,
        // and that change makes CastForm's loader fetch the moment again.
        OutlinedTextField(
            timeText.value,
            { text -> timeText.value = text; parseCastTime(text)?.let { timestamp.value = it } },
            Modifier.fillMaxWidth().testTag("cast-qimen-time"),
            label = { Text("起局时刻（年-月-日 时:分）") },
            singleLine = true,
        )
    }
    moment?.let {
        // The four pillars always make a string, so they always show once there is a moment.
        val pillars = with(it.ganZhi) { "${year}年 ${month}月 ${day}日 ${hour}时" }
        Text(
            listOfNotNull(it.time, pillars, it.jieQi, it.lunar).joinToString(" · "),
            Modifier.testTag("cast-moment"),
            style = TextStyles.bodyMedium.withColor(palette.textSecondary),
        )
    }
}

/**
 * The method's question templates (GET /api/divination-presets through [PresetRepository]): a tab
 * per category ([PanPageContent] mode 1), and the chosen category's questions; a tap fills the
 * question in through [onPick].
 */
@Composable
private fun CastPresets(method: String, onPick: (String) -> Unit) {
    val palette = currentInkPalette()
    val presets = remember { mutableStateOf<List<out PresetCategory>>(emptyList()) }
    val selected = remember { mutableStateOf(0) }
    // Keyed on method, so the templates are loaded again if the form's method changes.
    LaunchedEffect(method) { loadList(presets, method) }
    // Nothing is drawn until the templates have loaded, or when the selected index is past the end
    // of the list.
    val category = presets.value.getOrNull(selected.value) ?: return
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXs)) {
        // The category tabs scroll sideways; a tap sets selected, which switches the questions
        // listed below.
        PanPageContent(presets.value.toList(), selected.value, { selected.value = it }, palette)()
    }
    for ((index, preset) in category.questions.withIndex()) {
        // The same toString() text is both shown and passed to onPick, so what fills the question
        // is what the row shows.
        Text(
            preset.toString(),
            Modifier.fillMaxWidth().heightIn(min = 44.dp).clickable { onPick(preset.toString()) }.testTag("cast-preset-$index"),
            style = TextStyles.bodyMedium.withColor(palette.textPrimary),
        )
    }
}
