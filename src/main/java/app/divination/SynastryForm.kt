/*
 * Runs a synastry cast from choosing the two sides through to the written reading. SynastryForm
 * holds the form's state, has ProfilesLoader fill it whenever the token changes, and works out
 * which archive is the user's own side and which is the other's. It then either casts through
 * CastSubmitAction or asks inviteLinkLoader for an invite link. Once the stage leaves "form", the
 * same composable draws SynastryCastResult instead, which runs SynastrySettleJob on the chart and
 * shows the modules, the reading and a retry.
 */
package app.divination

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import com.welnorio.app.books.SynastryResultKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import app.ask.StuckPointField
import app.components.TopBar
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import app.theme2.label
import app.theme2.screenPadding
import app.theme2.spaceS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The synastry (合盘) form: opened from an invite link ([token]: 甲 comes with the invite, the user
 * picks their own side) or from the 问事 page (the user picks 甲 and either picks 乙 or makes an
 * invite link for the other person). [ProfilesLoader] looks up the invite and the user's archives;
 * [FormSection] draws the slots.
 */
@Composable
fun SynastryForm(token: String?, onBack: () -> Unit, onSaved: suspend () -> Unit = {}) {
    // Each state below is kept across recompositions by remember only, so it starts afresh when
    // the form is composed anew.
    val palette = currentInkPalette()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val inputA = remember { mutableStateOf("") }
    val inputB = remember { mutableStateOf("") }
    // Set by ProfilesLoader. With a token present, true shows the line saying the invite is no
    // longer valid.
    val missing = remember { mutableStateOf(false) }
    // The name of the invite's person. Only a non-empty name together with a token makes
    // otherReady true.
    val name = remember { mutableStateOf("") }
    val ownerBound = remember { mutableStateOf(false) }
    val relationship = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val items = remember { mutableStateOf<List<ProfileSummary>>(emptyList()) }
    // 甲 (the user's own side when the invite brings the other) and 乙.
    val archiveA = remember { mutableStateOf<ProfileSummary?>(null) }
    val archiveB = remember { mutableStateOf<ProfileSummary?>(null) }
    val inviteUrl = remember { mutableStateOf<String?>(null) }
    val inviteCode = remember { mutableStateOf<String?>(null) }
    val hasLink = remember { mutableStateOf<Boolean?>(null) }
    // True while an invite link is being requested; it disables the invite button.
    val loading = remember { mutableStateOf(false) }
    // Keyed on token, so the lookup runs again when the form gets another invite and is cancelled
    // when the form leaves composition.
    LaunchedEffect(token) {
        ProfilesLoader(
            "synastry", token, inputA, inputB, missing, name, ownerBound, relationship, error, items, archiveA, archiveA,
        ).load()
    }
    // A token alone is not enough: if the invite gives no name, otherReady stays false and the
    // form acts as if it was opened from the 问事 page.
    val otherReady = token != null && name.value.isNotEmpty()
    val link = inviteUrl.value
    val share = remember { mutableStateOf<Any?>(null) }
    // Written on every composition, so the share action reads the link of the latest one.
    share.value = link
    // The cast: 甲 and 乙 (two of the user's archives, or the invite's side and the user's own) go
    // through CastSubmitAction; the stages are "form" → "cast" → "writing" → "done".
    val ask = remember { mutableStateOf("") }
    val stage = remember { mutableStateOf("form") }
    val chart = remember { mutableStateOf<Board?>(null) }
    val readingText = remember { mutableStateOf("") }
    val readingId = remember { mutableStateOf<String?>(null) }
    val castError = remember { mutableStateOf<String?>(null) }
    // With an invite, the user's pick in archiveA goes as the second side and mine is null.
    // Without one, archiveA is 甲 and archiveB is 乙.
    val mine = if (otherReady) null else archiveA.value
    val theirs = if (otherReady) archiveA.value else archiveB.value
    // Without an invite, an existing link keeps this false even when archiveB is set. For example,
    // with 甲 and 乙 chosen and no link, the cast is offered; once a link exists, it is not.
    val ready = theirs != null && (otherReady || (mine != null && link == null))
    // Clears the last error and text and moves to "cast" before the action starts, so a retry
    // starts clean. The stage change also swaps this composable over to SynastryCastResult.
    fun cast() {
        castError.value = null
        readingText.value = ""
        stage.value = "cast"
        // Only ask, the two sides, chart, inputA, stage, text, id and error are this form's own
        // states. The relationship goes in as a fresh copy of its value, and the other arguments
        // are fresh states made for this call, so nothing the action writes to them reaches the
        // form.
        val action = CastSubmitAction(
            "", "synastry", mutableStateOf(""), mutableStateOf(""), ask, mutableStateOf(""), mutableStateOf(emptyList()),
            mutableStateOf(""), mutableStateOf(""), otherReady, token, mutableStateOf(0L),
            mutableStateOf(relationship.value.orEmpty()), mutableStateOf(mine), mutableStateOf(theirs), chart,
            mutableStateOf(""), mutableStateOf(null), mutableStateOf(null), inputA, stage, readingText, readingId,
            castError, mutableStateOf(null),
        )
        // The action runs in the composition's scope, so leaving the screen cancels it. onSaved
        // runs only when the action ended at "done".
        scope.launch {
            action.run()
            if (stage.value == "done") onSaved()
        }
    }
    // Every stage past "form" replaces the whole form with the result screen; the return skips the
    // form below.
    if (stage.value != "form") {
        SynastryCastResult(stage.value, ask.value, chart.value, readingText.value, castError.value, onBack) { cast() }
        return
    }

    Column(Modifier.fillMaxSize().background(palette.background)) {
        TopBar("合盘", onBack)
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = AppDimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
        ) {
            if (token != null && missing.value) {
                Text("这条合盘邀请已失效。", style = TextStyles.bodyMedium.withColor(palette.danger))
            }
            if (otherReady) FormSectionContent(palette, name.value, ownerBound.value)()
            // onSelect always fills archiveA. onChange fills archiveA with an invite (the user's
            // own side) and archiveB without one, and onConfirm clears 乙.
            with(
                FormSection(
                    items.value, otherReady, name.value, archiveA.value, archiveB.value, link != null,
                    loading.value, link.orEmpty(),
                    onCopy = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("合盘邀请", link))
                    },
                    onShare = ShareAction(share, context, 0),
                    onSelect = { archiveA.value = it },
                    onChange = { if (otherReady) archiveA.value = it else archiveB.value = it },
                    onConfirm = { archiveB.value = null },
                    style = palette,
                ),
            ) { Content() }
            // Shows errors from the profile lookup or the invite request.
            error.value?.let { Text(it, style = TextStyles.bodyMedium.withColor(palette.danger)) }
            // The user's own side sets the relationship (an invite brings its own).
            if (!otherReady && mine != null) OptionMenu("关系", 1, relationship.value.orEmpty(), { relationship.value = it }, palette, "synastry-relation")
            if (ready) {
                StuckPointField(ask.value) { ask.value = it }
                castError.value?.let { Text(it, style = TextStyles.bodyMedium.withColor(palette.danger)) }
                Text(
                    "合盘",
                    Modifier.fillMaxWidth().clickable { cast() }.padding(vertical = AppDimens.spaceS).testTag("synastry-submit"),
                    style = TextStyles.label.withColor(palette.accent),
                )
            }
            // Without a 乙 of the user's own, the other person is invited to fill in their side.
            if (!otherReady && mine != null && archiveB.value == null && link == null) {
                // Shown only while 甲 is chosen and there is neither a 乙 nor a link. Once a link
                // arrives the button goes away, and ready stays false.
                Text(
                    "生成邀请链接",
                    Modifier.clickable(enabled = !loading.value) {
                        // loading is set before the launch, so a second tap finds the button
                        // disabled. inviteLinkLoader gets the relationship as it stood at the tap.
                        loading.value = true
                        error.value = null
                        scope.launch {
                            inviteLinkLoader(mine, mutableStateOf(relationship.value.orEmpty()), inviteUrl, inviteCode, hasLink, error, loading)
                        }
                    }.testTag("synastry-invite"),
                    style = TextStyles.label.withColor(palette.accent),
                )
            }
        }
    }
}

/**
 * The synastry being cast: the ritual (the two charts' wheels, how each sees the other, the branch
 * relations) while the reading is written, then the chart's modules ([SynastryResultKt]) and the
 * reading, filed into the readings.
 */
@Composable
private fun SynastryCastResult(stage: String, ask: String, chart: Board?, text: String, error: String?, onBack: () -> Unit, onRetry: () -> Unit) {
    val palette = currentInkPalette()
    // Null until the chart is a Synastry, for example during "cast" before the chart arrives.
    val pan = (chart as? Synastry)?.pan
    // The settle timeline (SynastrySettleJob) runs once the chart is in; the chart's modules show at its finale.
    val scope = rememberCoroutineScope()
    // These four states are written by the settle timeline; finale gates the chart's modules.
    val settled = remember { mutableStateOf(false) }
    val step = remember { mutableIntStateOf(0) }
    val tick = remember { mutableIntStateOf(0) }
    val finale = remember { mutableStateOf(false) }
    // Keyed on pan, so the timeline starts once the chart arrives and starts again if the chart
    // changes.
    LaunchedEffect(pan) {
        @Suppress("UNCHECKED_CAST")
        (SynastrySettleJob(pan, "synastry", scope, settled, step, tick, finale, null) as suspend (CoroutineScope) -> Unit)(this)
    }
    Column(Modifier.fillMaxSize().background(palette.background)) {
        TopBar("合盘", onBack)
        // The ritual and the result column each take weight 1, so they split the height left under
        // the top bar in half.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // The ritual's writing flag is on only in the "writing" stage.
            CastRitual("synastry", ask, null, null, chart, stage == "writing", null)
        }
        Column(
            Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = AppDimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
        ) {
            // The modules wait for three things: the "done" stage, a synastry chart and the settle
            // timeline's finale.
            if (stage == "done" && pan != null && finale.value) SynastryResultKt.SynastryChartModules(pan, null, null)
            Text(text, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
            if (stage == "done") Text("已存入命书册", style = TextStyles.label.withColor(palette.accent))
            // Any error brings a retry link. It calls cast() again, which resets the text and
            // error and goes back to "cast".
            error?.let {
                Text(it, style = TextStyles.bodyMedium.withColor(palette.danger))
                Text("再试一次", Modifier.clickable(onClick = onRetry), style = TextStyles.label.withColor(palette.accent))
            }
        }
    }
}
