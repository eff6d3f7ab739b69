/*
 * Compose screen for creating or editing a concern, with a name field, a live character count, a
 * horizon dropdown and a save button. The state holder decides whether this is an edit or a new
 * concern and seeds the name and horizon, and the user's edits live in state remembered against
 * that holder. Whether saving is allowed is worked out again on every recomposition. commit runs
 * onSave in the composition's coroutine scope, then calls onDone on success or shows an error
 * banner on failure. Back and the top bar's close both go through requestClose, which may show a
 * discard dialog first. ProjectPicker only reports the horizon the user picks; the editor stores
 * its key.
 */
@file:JvmName("FollowEditorKt")

package app.concern

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.net.ConcernHorizon as Concern
import app.theme2.AppDimens
import app.theme2.Glyph
import app.theme2.TextStyles
import app.theme2.currentPalette
import app.theme2.isWarmTheme
import app.theme2.fieldPadding
import app.theme2.item
import app.theme2.label
import app.theme2.pageHorizontal
import app.theme2.pageVertical
import app.theme2.warning
import app.components.ErrorBanner as ErrorNotice
import app.components.InkIcon as GlyphIcon
import components.InkDivider as Hairline
import app.components.primaryButton as PrimaryButton
import app.components.TopBar as SheetTopBar
import app.ui.fieldBackground
import kotlinx.coroutines.launch

/**
 * Create / edit screen for a concern: a name field with a live character count
 * against [maxLength], a horizon picker and a save button. [onSave] receives
 * (name, description, horizon); leaving with unsaved changes asks first.
 */
@Composable
fun FollowEditor(
  state: StateHolder,
  horizons: List<Concern> = Concern.defaults(),
  maxLength: Int = 60,
  onSave: suspend (name: String, description: String?, horizonKey: String) -> Unit,
  onDone: (()->Unit)
) {

  val colors = currentPalette()
  val scope = rememberCoroutineScope()
  val focusManager = LocalFocusManager.current

  // An empty horizons list falls back to Concern.defaults() for the picker.
  val options = if (horizons.isEmpty()) Concern.defaults() else horizons
  // Clamped to at least 1, so a maxLength of 0 or -5 gives a limit of 1 for the counter and the
  // over-limit check.
  val limit = maxOf(1, maxLength)

  val existing = state.getStateRef()

  // When state holds a concern, we are editing, else this is a new concern
  val isEdit = existing != null

  // A starter is read only when the holder is a NewAction; any other holder gives null.
  val starter = (state as? NewAction)?.starter

  // The name is taken from the existing concern's text first, then the starter's label, then an
  // empty string; it is recomputed only when state changes.
  val initialName = remember(state) { existing?.text ?: starter?.label ?: "" }
  // A starter's horizon that the editor does not offer starts on the default, so the horizon shown is
  // the one sent.
  val initialHorizonKey = remember(state) { existing?.horizon ?: starter?.horizon?.takeIf { key -> options.any { it.key == key } } ?: "month" } // default month
  // The description comes only from a starter's domain; with no starter, or an empty domain,
  // onSave receives null.
  val description = starter?.domain?.takeIf { it.isNotEmpty() }

  // Keyed on state, so a different holder resets the typed name and the chosen horizon to their
  // new initial values.
  var pendingFollow by remember(state) { mutableStateOf(initialName) }
  var pendingHorizonKey by remember(state) { mutableStateOf(initialHorizonKey) }
  // These three are not keyed on state, so they keep their values when state changes.
  var saving by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  var confirmDiscard by remember { mutableStateOf(false) }
  val focusRequester = remember { FocusRequester() }

  val trimmed = pendingFollow.trim()
  val overLimit = trimmed.length > limit
  val changed = trimmed != initialName.trim() || pendingHorizonKey != initialHorizonKey
  // A new concern needs only a non-blank name within the limit. An edit must also change
  // something: editing "Call bank" on "month", typing " Call bank " with the same horizon gives
  // changed false, so save stays disabled.
  val canSave = !saving && trimmed.isNotEmpty() && !overLimit && (!isEdit || changed)

  // A key missing from options, such as an existing concern's horizon that the editor does not
  // offer, gets a built Concern labelled by Concern.labelFor so the picker can still show it.
  val selectedProject: Concern = options.firstOrNull { it.key == pendingHorizonKey } ?: Concern(pendingHorizonKey, Concern.labelFor(pendingHorizonKey), null)

  // Back and the top bar's close: unsaved changes ask before leaving.
  fun requestClose() {
    // While a save runs, closing is ignored; a successful save calls onDone itself.
    if (saving) return
    focusManager.clearFocus()
    // Because changed compares trimmed text, edits that only add surrounding spaces leave without
    // asking.
    if (changed) confirmDiscard = true else onDone()
  }

  fun commit() {
    // The same condition also disables the button, so this only matters if commit is reached some
    // other way.
    if (!canSave) return
    focusManager.clearFocus()
    // Set before launching so the button turns disabled and shows its saving label while onSave
    // runs.
    saving = true
    scope.launch {
      runCatching { onSave(trimmed, description, pendingHorizonKey) }
        .onSuccess { onDone() }
        .onFailure {
          // On failure the message, or the throwable's text when it has none, goes to the banner,
          // and saving is cleared so the user can try again; on success saving stays true while
          // onDone leaves.
          error = it.message ?: it.toString()
          saving = false
        }
    }
  }

  // A new concern opens with the name field focused.
  LaunchedEffect(state) { if (!isEdit) focusRequester.requestFocus() }

  // Always enabled, so the system back gesture gets the same discard check as the close button.
  BackHandler { requestClose() }

  // Confirming discards the edits and calls onDone; dismissing or "继续编辑" keeps the screen open
  // with its edits.
  if (confirmDiscard) {
    AlertDialog(
      onDismissRequest = { confirmDiscard = false },
      confirmButton = {
        TextButton(onClick = { confirmDiscard = false; onDone() }) {
          Text("放弃", color = colors.warning)
        }
      },
      dismissButton = {
        TextButton(onClick = { confirmDiscard = false }) { Text("继续编辑") }
      },
      title = { Text("放弃修改？") },
      text = { Text("未保存的内容不会保留。") },
      containerColor = Color(if (isWarmTheme()) 0xFFEFEEE9 else 0xFFFFFFFF),
    )
  }

  // Padding for the keyboard and navigation bar together keeps the save button above the keyboard.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(colors.background)
      .windowInsetsPadding(WindowInsets.ime.union(WindowInsets.navigationBars))
  ) {
    SheetTopBar(
      title = if (isEdit) "修改关注" else "新增关注",
      onBack = ::requestClose
    )
    // weight(1f) gives the scrolling form the height left over, so the top bar and save button
    // stay in place.
    Column(
      modifier = Modifier
        .weight(1f)
        .verticalScroll(rememberScrollState())
        .padding(horizontal = AppDimens.pageHorizontal, vertical = AppDimens.pageVertical),
      verticalArrangement = Arrangement.spacedBy(AppDimens.pageHorizontal)
    ) {
      Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gap)) {
        Row(verticalAlignment = Alignment.Bottom) {
          Text(
            text = "所关注的事",
            modifier = Modifier.weight(1f),
            style = TextStyles.label.withColor(colors.textSecondary)
          )
          // Counts the trimmed text, so " abc " shows 3/60; it turns the warning colour once the
          // count passes the limit.
          Text(
            text = "" + trimmed.length + "/" + limit,
            style = TextStyles.caption.copy(tabularDigits = true).withColor(if (overLimit) colors.warning else colors.textSecondary)
          )
        }

        Box(
          modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .fieldBackground()
            .padding(AppDimens.fieldPadding),
          contentAlignment = Alignment.CenterStart
        ) {
          // The placeholder hides as soon as the raw text has any character, even spaces, although
          // spaces alone still leave save disabled.
          if (pendingFollow.isEmpty()) {
            Text(
              text = "例：月底前交出新项目方案",
              style = TextStyles.body.withColor(colors.textTertiary)
            )
          }
          // Newlines are removed from any input, pasted text included, so "a\nb" becomes "ab" and
          // the stored name stays on one line.
          BasicTextField(
            value = pendingFollow,
            onValueChange = { updated ->
              // Enter finishes the entry instead of breaking the line.
              if (updated.contains('\n')) focusManager.clearFocus()
              pendingFollow = updated.replace("\n", "")
            },
            modifier = Modifier
              .fillMaxWidth()
              .focusRequester(focusRequester)
              .semantics { },
            textStyle = TextStyles.body.withColor(colors.textPrimary),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            maxLines = 4,
            minLines = 2,
            cursorBrush = SolidColor(colors.textPrimary),
          )
        }

        // Past the limit the usual hint is replaced by the over-limit warning in the warning
        // colour.
        Text(
          text = when {
            overLimit -> "已超出 $limit 字，请精简。"
            else -> "一事一句，越具体越好。工作、关系、财务、家事，以及身体恢复期的安排，都可以写。"
          },
          style = TextStyles.caption.withColor(if (overLimit) colors.warning else colors.textSecondary)
        )
      }

      Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gap)) {
        Row(verticalAlignment = Alignment.Bottom) {
          Text(
            text = "关注周期",
            modifier = Modifier.weight(1f),
            style = TextStyles.label.withColor(colors.textSecondary)
          )
          Text(
            text = "到期时会提醒你确认是否继续",
            style = TextStyles.caption.withColor(colors.textSecondary)
          )
        }

        // The picker reports the chosen Concern, the editor keeps only its key, and
        // selectedProject is derived from that key on the next recomposition.
        ProjectPicker( options, selectedProject ) { chosen -> pendingHorizonKey = chosen.key }
      }

      // The banner stays until the user dismisses it, which clears error.
      error?.let { message ->
        ErrorNotice(message = message, onDismiss = { error = null })
      }
    }

    Hairline()

    Box(
      modifier = Modifier
        .padding(horizontal = AppDimens.pageHorizontal)
        .padding(top = AppDimens.gapSmall, bottom = AppDimens.pageVertical),
      contentAlignment = Alignment.Center
    ) {
      // The label goes by priority: saving first, then edit versus new.
      PrimaryButton(
        text = when { saving -> "正在保存…" ; isEdit -> "保存修改" ; else ->  "开始关注"},
        onClick = ::commit,
        enabled = canSave
      )
    }
  }

}

/** A pill showing [selected] with its due text; tapping it opens a dropdown of [horizons]. */
@Composable
fun ProjectPicker(horizons: List<Concern>, selected: Concern, onPick: (Concern) -> Unit) {

  val colors = currentPalette()

  var expanded by remember { mutableStateOf(false) }   // startup default: hide the dropdown ("expanded" = shown)

  Box(
    modifier = Modifier.fillMaxWidth(),
    contentAlignment = Alignment.Center
  ) {
    // Tapping the pill opens or closes the menu. Merged semantics read the whole pill as the
    // selected label for accessibility.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .fieldBackground()
        .clickable(role = Role.DropdownList) { expanded = !expanded }
        .semantics(mergeDescendants = true) { contentDescription = selected.label }
        .padding(AppDimens.fieldPadding),
      horizontalArrangement = Arrangement.spacedBy(AppDimens.gapSmall),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(1.dp)
      ) {
        Text(
          text = selected.label,
          style = TextStyles.item.withColor(colors.textPrimary)
        )
        Text(
          text = selected.dueText(),
          style = TextStyles.caption.withColor(colors.textSecondary)
        )
      }
      GlyphIcon(Glyph.CHEVRON_UP_DOWN, 12, colors.textTertiary)
    }

    // Anchored to the surrounding Box, so the menu opens at the pill.
    DropdownMenu(
      expanded = expanded,
      onDismissRequest = { expanded = false },
      containerColor = Color(if (isWarmTheme()) 0xFFEFEEE9 else 0xFFFFFFFF),
    ) {
      // Items are matched to the selection by key and the match is drawn in medium weight; when
      // the selection is a built Concern outside the list, no item is emphasised. Picking reports
      // the item and closes the menu.
      horizons.forEach { project ->
        DropdownMenuItem(
          text = {
            Text(
              text = project.label,
              fontWeight = if (project.key == selected.key) FontWeight.Medium else FontWeight.Normal
            )
          },
          onClick = { onPick(project); expanded = false }
        )
      }
    }
  }
}
