/*
 * Compose sections for the login confirmation sheet, the two-number trigram picker and the
 * settings rows of the me section. Each section reads shared MutableState holders during
 * composition. It hands click and change handlers, memoized with remember, to shared components
 * that work with those same holders. The login sheet switches wholly on a LoadState, so moving the
 * state through Loading, Ready, Submitting, Done or Failed is what changes the sheet's content.
 */
package app.login

import android.content.Context
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ask.RandomPickAction
import app.ask.SettingSelectCallback
import app.ask.StateCallback
import app.common.ContextCallback
import app.components.InfoPanel
import app.components.InkIcon
import app.components.LoginRequestCard
import app.concern.StateAction
import app.form.InkTextField
import app.language.Language as AppLanguage
import app.account.AccountViewModel as MainViewModel
import app.net.ConcernLabels
import app.net.ConcernsResponse as ConcernsData
import app.settings.SettingsChoiceRow
import app.settings.SettingsDivider
import app.settings.SettingsRow
import app.shared.IdleAction
import app.theme2.AppDimens
import app.theme2.AppIcon
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.ThemeMode
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope

// Content of the bottom sheet that asks the user to confirm an app login.
@Composable
internal fun ColumnScope.LoginSheetContent(
    nowMillis: MutableLongState,
    state: MutableState<LoadState>,
    handle: CoroutineScope,
    requestId: String,
    onDismiss: () -> Unit,
    loadedAtMillis: MutableLongState,
) {
    // The outer column applies sheet padding and even spacing to whichever state view is shown
    // below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.sheetPadding)
            .padding(bottom = AppDimens.gapLarge),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gapMedium),
    ) {
        // Binding value lets the Ready, Submitting and Failed branches read their fields after the
        // smart cast.
        when (val value = state.value) {
            LoadState.Loading -> Text(
                "正在读取登录请求…",
                Modifier.fillMaxWidth().padding(vertical = AppDimens.gapLarge),
                textAlign = TextAlign.Center,
                style = TextStyles.bodyMedium.toTextStyle(ThemeConstants.colorsFor().secondaryInk),
            )
            is Ready -> {
                // Keyed on every input, including the Ready value, so a new Ready instance
                // rebuilds the handler instead of keeping stale request info.
                val onApprove = remember(nowMillis, state, handle, requestId, onDismiss, value) {
                    LoginDecisionAction(value, handle, nowMillis, state, onDismiss, requestId, 0)
                }
                val onReject = remember(nowMillis, state, handle, requestId, onDismiss, value) {
                    // Differs from onApprove only in the final argument, which is 1 instead of 0.
                    LoginDecisionAction(value, handle, nowMillis, state, onDismiss, requestId, 1)
                }
                // Reading both clocks' longValue here makes this branch recompose as nowMillis
                // changes.
                LoginRequestCard(value.info, nowMillis.longValue, loadedAtMillis.longValue, false, onApprove, onReject)
            }
            is Submitting -> {
                // While submitting, both buttons get fixed IdleAction handlers and the card gets
                // true instead of false. The same request info stays on screen.
                val onApprove = remember { IdleAction(5) }
                val onReject = remember { IdleAction(5) }
                LoginRequestCard(value.info, nowMillis.longValue, loadedAtMillis.longValue, true, onApprove, onReject)
            }
            // Done and Failed both close through onDismiss. Failed shows the message text it
            // carries.
            LoadState.Done -> InfoPanel("已确认", "回到网页就能看到已经登录。用完可以在网页「我的」里退出。", onDismiss)
            is Failed -> InfoPanel("没能确认", value.message, onDismiss)
        }
    }
}

// Two number inputs that pick the upper and lower trigram, plus a random pick button.
@Composable
internal fun ColumnScope.NumberPickSection(
    palette: InkPalette,
    scope: CoroutineScope,
    view: View,
    first: MutableState<String>,
    second: MutableState<String>,
    rolling: MutableState<Boolean>,
) {
    // Both fields share the row equally through weight 1f.
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.gapSmall)) {
        val firstValue = first.value
        // These callbacks are remembered without keys, so they stay bound to the first and second
        // holders from the first composition. Passing different holders later would not rebind
        // them.
        val onFirstChange = remember { StateCallback(first, 24) }
        InkTextField("数字一 · 取上卦", firstValue, onFirstChange, Modifier.weight(1f))
        val secondValue = second.value
        val onSecondChange = remember { StateCallback(second, 25) }
        InkTextField("数字二 · 取下卦", secondValue, onSecondChange, Modifier.weight(1f))
    }
    Text(
        "凭直觉报两数：数字一取上卦，数字二取下卦，两数相加定动爻。",
        style = TextStyles.caption.toTextStyle(palette.secondaryInk),
    )
    // The random-pick row ignores clicks while rolling is true.
    val enabled = !rolling.value
    // Keyed on scope and view only. The rolling, first and second holders are captured from the
    // first composition.
    val onRandomPick = remember(scope, view) { RandomPickAction(scope, view, rolling, first, second) }
    // heightIn keeps the tap target at least 44dp tall, whatever the height of the icon and text.
    Row(
        modifier = Modifier
            .heightIn(min = 44.dp)
            .clickable(enabled = enabled, onClick = onRandomPick),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.gapTiny),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        InkIcon(AppIcon.ARROW_CLOCKWISE, 15, palette.secondaryInk, weight = FontWeight.Medium)
        Text("替我随机取两数", style = TextStyles.bodySmallEmphasis.toTextStyle(palette.secondaryInk))
    }
}

// Settings rows of the "me" section: concerns, appearance and language.
@Composable
internal fun ColumnScope.MeSectionContent(
    viewModel: MainViewModel,
    context: Context,
    concerns: MutableState<ConcernsData?>,
    concernsOpen: MutableState<Boolean>,
    themeMode: MutableState<ThemeMode>,
    language: MutableState<AppLanguage>,
) {
    // collectAsState subscribes to the view model's reminder flag, so the summary recomposes when
    // it changes.
    val remindersEnabled = viewModel.remindersEnabled.collectAsState()
    // The item count stays null until concerns are loaded, and countLabel receives that null as
    // is.
    val summary = ConcernLabels.countLabel(concerns.value?.items?.size, remindersEnabled.value)
    // The key-less remember keeps the concernsOpen holder from the first composition.
    val onConcernsClick = remember { StateAction(concernsOpen, 10) }
    SettingsRow("我关注的事情", summary, onClick = onConcernsClick)
    SettingsDivider()

    // Options are rebuilt on each composition, pairing every ThemeMode entry with its label.
    val themeOptions = ThemeMode.entries.map { Pair(it, it.label) }
    // Theme selection is handled through the context. The shown choice comes from themeMode, not
    // from this callback.
    val onThemeSelect = remember(context) { ContextCallback(context, 11) }
    SettingsChoiceRow("外观", themeMode.value.label, themeOptions, themeMode.value, onSelect = onThemeSelect)
    SettingsDivider()

    val languageOptions = AppLanguage.entries.map { Pair(it, it.displayName) }
    // Rebuilt when viewModel or context changes. Unlike the theme row, this row also passes an
    // extra title string.
    val onLanguageSelect = remember(viewModel, context) { SettingSelectCallback(10, viewModel, context) }
    SettingsChoiceRow("语言", language.value.displayName, languageOptions, language.value, "显示语言", onLanguageSelect)
}
