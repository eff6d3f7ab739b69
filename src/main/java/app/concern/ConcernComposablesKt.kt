/*
 * Draws a screen for tracking concerns per profile, with active concerns and their progress notes,
 * closed concerns with outcomes, confirmation dialogs and an empty state that offers starters.
 * ConcernScreen holds all screen state as remembered MutableStates and hands the holders down to
 * ConcernScreenContent and the dialogs. loadConcerns fetches one profile's concerns and writes the
 * response into the view model's cache, the dashboard and those holders, but drops the result once
 * the profile or session has changed. Mutations put the affected id into pendingIds for as long as
 * they run, and a non-empty set disables profile switching. Back navigation reads inputOpen and
 * asks for confirmation before leaving while a progress input is open.
 */
@file:JvmName("ConcernComposablesKt")

package app.concern

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.components.primaryButton as InkButton
import app.account2.RefreshableColumn as InkPullToRefresh
import app.components.pressFeedback
import app.net.Api
import app.net.ConcernHorizon
import app.net.ConcernItem
import app.net.ConcernLabels
import app.net.ConcernProgress
import app.net.ConcernStarter
import app.net.ConcernStarters
import app.net.ConcernsResponse
import app.net.SessionIdProvider
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.InkGlyph
import app.theme2.PullToRefreshStateFactory
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants
import app.theme2.button
import app.theme2.captionStyle
import app.theme2.cornerRadius
import app.theme2.fieldHorizontal
import app.theme2.inkPalette
import app.theme2.line
import app.theme2.lineMuted
import app.theme2.monoSmall
import app.theme2.paper
import app.theme2.refreshBottom
import app.theme2.regular
import app.theme2.relaxed
import app.theme2.section
import app.theme2.serif
import app.theme2.small
import app.theme2.tight
import components.InkDivider
import icons.GlyphIcon as InkIcon
import app.components.TopBar as InkTopBar
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.serialization.json.put

/**
 * Shows one active concern: its text and meta line, an action menu, a due prompt when the cycle
 * has ended, and its editable progress list. isPending disables the menu button, turns the due
 * buttons into no-ops and disables adding progress, so no second request can start for this
 * concern while one is running. The callbacks only report intent, and the caller decides what
 * opening, keeping, closing or deleting does.
 */
@Composable
fun ConcernDetailContent(
    concern: ConcernItem,
    isPending: Boolean,
    onOpenConcern: () -> Unit,
    onKeepConcern: () -> Unit,
    onCloseConcern: () -> Unit,
    onDeleteConcern: () -> Unit,
    onAddProgress: suspend (String) -> Boolean,
    onDeleteProgress: (ConcernProgress) -> Unit,
    onInputOpenChange: (Boolean) -> Unit
) {
    val colors = ThemeConstants.inkPalette()
    // The menu's open flag lives only in this composition and is not keyed by concern.
    var menuOpen by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.regular),
            verticalAlignment = Alignment.Top
        ) {
            // The whole text column is the tap target for opening the concern. Its weight of 1f
            // gives the fixed 44dp menu box its place at the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = PullToRefreshStateFactory.instance,
                        onClick = onOpenConcern
                    )
                    .padding(vertical = AppDimens.relaxed),
                verticalArrangement = Arrangement.spacedBy(AppDimens.tight)
            ) {
                Text(
                    text = concern.text,
                    style = TextStyles.body.toTextStyle(colors.brand)
                )
                Row {
                    Text(
                        text = buildList {
                            // The meta parts are built as a list and then joined, so a missing
                            // part drops out together with its separator. With created null, the
                            // line is just the cycle label, with no trailing " · ".
                            add(ConcernLabels.cycleLabel(concern.horizonLabel))
                            concern.created?.let { add("${DateFormatting.formatTimestamp(it)}记下") }
                        }.joinToString(" · "),
                        style = TextStyles.monoSmall.toTextStyle(colors.gold)
                    )
                    // The due suffix is a separate Text so it can use the seal colour while the
                    // rest of the line stays gold.
                    if (concern.due) {
                        Text(" · 已到期", style = TextStyles.monoSmall.toTextStyle(colors.seal))
                    }
                }
            }
            Box {
                // The menu button is 44dp square and stops taking clicks while a request is
                // pending, so the menu cannot open during a request.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clickable(
                            enabled = !isPending,
                            onClickLabel = "这件事的操作",
                            role = Role.Button,
                            onClick = { menuOpen = true }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // A pending request shows a dot instead of the menu glyph
                    if (isPending) {
                        ConcernSeparator()
                    } else {
                        InkIcon(InkGlyph.ELLIPSIS, 16.dp, colors.gold)
                    }
                }
                // The DropdownMenu is anchored to the enclosing Box, so it opens next to the menu
                // button. Its container colour is chosen by the dark-theme check.
                DropdownMenu(
                    expanded = menuOpen,
                    onDismissRequest = { menuOpen = false },
                    containerColor = Color(if (DarkThemeUtils.isDark()) 0xFFEFEEE9 else 0xFFFFFFFF)
                ) {
                    // Each item closes the menu before it invokes its callback, so the menu does
                    // not stay expanded after an action is chosen.
                    DropdownMenuItem(
                        text = { Text("收尾", style = TextStyles.body.toTextStyle(colors.brand)) },
                        onClick = {
                            menuOpen = false
                            onCloseConcern()
                        }
                    )
                    DropdownMenuItem(
                        text = { Text("删除", style = TextStyles.body.toTextStyle(colors.seal)) },
                        onClick = {
                            menuOpen = false
                            onDeleteConcern()
                        }
                    )
                }
            }
        }
        // The due block appears only while concern.due is true. It offers a choice between keeping
        // the concern and closing it.
        if (concern.due) {
            Column(
                modifier = Modifier.padding(bottom = AppDimens.relaxed),
                verticalArrangement = Arrangement.spacedBy(AppDimens.regular)
            ) {
                Text(
                    text = "原定周期已到。这件事仍需关注吗？",
                    style = TextStyles.serif.toTextStyle(colors.stone)
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.regular),
                    verticalAlignment = Alignment.Top
                ) {
                    // InkButton is given no enabled flag here, so the pending check sits inside
                    // the lambda. A tap during a request does nothing.
                    InkButton(
                        text = "继续关注",
                        onClick = { if (!isPending) onKeepConcern() }
                    )
                    InkButton(
                        text = "收尾",
                        onClick = { if (!isPending) onCloseConcern() }
                    )
                }
            }
        }

        // The list is editable, and isSaving follows isPending, so the add-progress row is
        // disabled while this concern has a request in flight.
        ProgressList(
            concern = concern,
            editable = true,
            isSaving = isPending,
            onAddProgress = onAddProgress,
            onProgressAction = onDeleteProgress,
            onInputOpenChange = onInputOpenChange
        )
    }
}

/**
 * A plain setter for a MutableState<Boolean> that can be called outside composable code.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Asks for an outcome before a concern is closed. Both dialog slots are BirthFormLambda instances
 * built around the same outcome state: one gets onConfirm with selector 0 for the confirm button,
 * and the other gets the concern with selector 1 for the body. Both also receive outcomeMaxLength.
 * Dismissing only calls onDismiss, and the typed text is not reported.
 */
@Composable
fun CloseConcernDialog(
    concern: ConcernItem,
    outcomeMaxLength: Int,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // The remember call is not keyed, so the outcome starts empty each time the dialog enters
    // composition.
    val outcome = remember { mutableStateOf("") }
    val containerColor = Color(if (DarkThemeUtils.isDark()) 0xFFEFEEE9 else 0xFFFFFFFF)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            BirthFormLambda(onConfirm, outcomeMaxLength, outcome, 0)()
        },
        dismissButton = {
            InkButton(text = "取消", onClick = onDismiss)
        },
        title = ConcernDialogSlots.closeTitle,
        text = {
            BirthFormLambda(concern, outcomeMaxLength, outcome, 1)()
        },
        containerColor = containerColor
    )
}

/**
 * Shows a closed concern in read-only form: its text in stone colour, a meta line with the closing
 * date first, its progress without editing, and the outcome when there is one. Its only action is
 * a menu item that calls onReopenConcern. isPending disables the menu button.
 */
@Composable
fun ConcernResultCard(
    concern: ConcernItem,
    isPending: Boolean,
    onReopenConcern: () -> Unit
) {
    val colors = ThemeConstants.inkPalette()
    var menuOpen by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.regular)
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = AppDimens.relaxed),
            verticalArrangement = Arrangement.spacedBy(AppDimens.tight)
        ) {
            Text(
                text = concern.text,
                style = TextStyles.body.toTextStyle(colors.stone)
            )
            Text(
                text = buildList {
                    // With closedAt null, the date segment is dropped and the line holds only the
                    // cycle label.
                    concern.closedAt?.let { add("${DateFormatting.formatTimestamp(it)}收尾") }
                    add(ConcernLabels.cycleLabel(concern.horizonLabel))
                }.joinToString(" · "),
                style = TextStyles.monoSmall.toTextStyle(colors.gold)
            )
            // With editable false, ProgressList draws nothing when there is no progress, and it
            // never shows item menus or the add row.
            ProgressList(concern = concern, editable = false)
            // The outcome is trimmed before the check, so a blank outcome such as "  " becomes
            // null and no result line is drawn.
            val outcome = concern.outcome.trim().takeIf { it.isNotEmpty() }
            if (outcome != null) {
                Text(
                    text = "结果：$outcome",
                    style = TextStyles.serif.toTextStyle(colors.brand),
                    modifier = Modifier.padding(top = AppDimens.tight)
                )
            }
        }
        Box {
            // Unlike the active card, this button keeps the ellipsis glyph while pending and only
            // stops taking clicks.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clickable(
                        enabled = !isPending,
                        onClickLabel = "已收尾这件事的操作",
                        role = Role.Button,
                        onClick = { menuOpen = true }
                    ),
                contentAlignment = Alignment.Center
            ) {
                InkIcon(InkGlyph.ELLIPSIS, 16.dp, colors.gold)
            }
            DropdownMenu(
                expanded = menuOpen,
                onDismissRequest = { menuOpen = false },
                containerColor = Color(if (DarkThemeUtils.isDark()) 0xFFEFEEE9 else 0xFFFFFFFF)
            ) {
                DropdownMenuItem(
                    text = { Text("重启", style = TextStyles.body.toTextStyle(colors.brand)) },
                    onClick = {
                        menuOpen = false
                        onReopenConcern()
                    }
                )
            }
        }
    }
}

/**
 * Lists the starters as full-width tappable rows, each followed by a divider, then an optional
 * note and a button for writing a concern of one's own. The rows keep the order of starters.items.
 * Each row passes its starter back unchanged to onPickStarter.
 */
@Composable
fun ProgressEmptyState(
    starters: ConcernStarters,
    onPickStarter: (ConcernStarter) -> Unit,
    onWriteOwn: () -> Unit
) {
    val colors = ThemeConstants.inkPalette()
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = "还没有关注的事情。可以从以下方向开始：",
            style = TextStyles.serif.toTextStyle(colors.stone),
            modifier = Modifier.padding(bottom = AppDimens.regular)
        )
        starters.items.forEach { starter ->
            val label = starter.label
            ActionButton(
                label = label,
                active = colors.brand,
                muted = colors.gold,
                onClick = { onPickStarter(starter) }
            )
            InkDivider()
        }
        // The note is trimmed before the check, so a blank note adds no Text and no top padding.
        val note = starters.note.trim().takeIf { it.isNotEmpty() }
        if (note != null) {
            Text(
                text = note,
                style = TextStyles.monoSmall.toTextStyle(colors.gold),
                modifier = Modifier.padding(top = AppDimens.regular)
            )
        }
        // The section spacer separates the write-own button from the starter list or the note.
        Spacer(Modifier.height(AppDimens.section))
        TextActionButton(
            text = "自行填写",
            onClick = onWriteOwn
        )
    }
}

/**
 * An inline progress input with a text field, a save action, a cancel action and a length counter.
 * The draft is local to this composable. Saving runs onAddProgress in a coroutine and closes the
 * input through onCancel only when the call returns true, so a failed save keeps the draft for
 * another try.
 */
@Composable
fun ProgressInputDialog(
    isPending: Boolean,
    onAddProgress: suspend (String) -> Boolean,
    onCancel: () -> Unit
) {
    val colors = ThemeConstants.inkPalette()
    val scope = rememberCoroutineScope()
    var draft by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // All limits and the saved text use the trimmed draft. For example, "  abc  " counts as 3
    // characters and is sent as "abc".
    val trimmed = draft.trim()
    // Exactly 120 characters is still allowed, while 121 sets tooLong and disables saving.
    val tooLong = trimmed.length > 120
    val canSave = trimmed.isNotEmpty() && !tooLong && !isPending
    // LaunchedEffect(Unit) runs once when the input enters composition, so the field takes focus
    // on opening and not on every recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = AppDimens.regular),
        verticalArrangement = Arrangement.spacedBy(AppDimens.tight)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.regular),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 44.dp)
                    .clipToBounds()
                    .padding(horizontal = AppDimens.fieldHorizontal, vertical = AppDimens.regular),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder shows only while the draft is completely empty. A single space
                // hides it, even though the trimmed text is still empty.
                if (draft.isEmpty()) {
                    Text(
                        text = "这件事到哪一步了",
                        style = TextStyles.serif.toTextStyle(colors.gold)
                    )
                }
                // maxLines limits how many lines are shown, not how long the text can be. Length
                // is limited only through canSave.
                BasicTextField(
                    value = draft,
                    onValueChange = { draft = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = TextStyles.serif.toTextStyle(colors.brand),
                    maxLines = 3,
                    cursorBrush = SolidColor(colors.brand)
                )
            }
            // The save label is gold while it cannot be used. canSave is checked again inside
            // onClick, in addition to the clickable's enabled flag.
            Text(
                text = "记下",
                style = TextStyles.captionStyle.toTextStyle(if (canSave) colors.brand else colors.gold),
                modifier = Modifier
                    .defaultMinSize(minWidth = 44.dp, minHeight = 44.dp)
                    .clickable(
                        enabled = canSave,
                        role = Role.Button,
                        onClick = {
                            if (canSave) {
                                // The coroutine belongs to this composition's scope, so it is
                                // cancelled if the input leaves composition before the save
                                // finishes.
                                scope.launch {
                                    // trimmed is captured when the click happens. onCancel is the
                                    // only way this input closes itself, and here it runs only
                                    // after a successful save.
                                    if (onAddProgress(trimmed)) onCancel()
                                }
                            }
                        }
                    )
                    .wrapContentSize(Alignment.Center)
            )
            // Cancel stays disabled while a request is pending, so the input cannot close in the
            // middle of a save.
            Text(
                text = "取消",
                style = TextStyles.captionStyle.toTextStyle(colors.stone),
                modifier = Modifier
                    .defaultMinSize(minWidth = 44.dp, minHeight = 44.dp)
                    .clickable(
                        enabled = !isPending,
                        role = Role.Button,
                        onClick = onCancel
                    )
                    .wrapContentSize(Alignment.Center)
            )
        }
        // Up to the limit the counter reads "37/120" for 37 trimmed characters. Past 120 it
        // switches to the over-limit message in the seal colour.
        Text(
            text = if (tooLong) "已超出 120 字，请精简。" else "${trimmed.length}/120",
            style = TextStyles.monoSmall.toTextStyle(if (tooLong) colors.seal else colors.gold)
        )
    }
}

/**
 * One progress line: its formatted timestamp and text joined by " · ". When editable, a 44 by 32
 * dp menu button opens a menu whose only item is built by DropdownMenuItemsLambda around onAction.
 */
@Composable
fun ProgressItemRow(
    progress: ConcernProgress,
    editable: Boolean,
    onAction: () -> Unit
) {
    val colors = ThemeConstants.inkPalette()
    // The MutableState object is kept apart from the delegated var because DropdownMenuItemsLambda
    // is given the state holder itself, cast to MutableState<Any?>, and the var alone could not be
    // passed.
    val menuState = remember { mutableStateOf(false) }
    var menuOpen by menuState
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.regular)
    ) {
        Text(
            text = DateFormatting.formatTimestamp(progress.created) + " · " + progress.text,
            style = TextStyles.small.toTextStyle(colors.stone),
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 32.dp)
                .wrapContentHeight(Alignment.CenterVertically)
        )
        // A read-only row has no button and no menu, and its text takes the full width.
        if (editable) {
            Box {
                Box(
                    modifier = Modifier
                        .size(44.dp, 32.dp)
                        .clickable(
                            onClickLabel = "这条进展的操作",
                            role = Role.Button,
                            onClick = { menuOpen = true }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    InkIcon(InkGlyph.ELLIPSIS, 12.dp, colors.gold)
                }
                DropdownMenu(
                    expanded = menuOpen,
                    onDismissRequest = { menuOpen = false },
                    containerColor = Color(if (DarkThemeUtils.isDark()) 0xFFEFEEE9 else 0xFFFFFFFF)
                ) {
                    // The menu's one item is the DropdownMenuItemsLambda (删除, closing the menu first).
                    @Suppress("UNCHECKED_CAST")
                    with(DropdownMenuItemsLambda(onAction, colors, menuState as MutableState<Any?>, 0)) { invoke() }
                }
            }
        }
    }
}

/**
 * Draws a concern's progress notes, collapsed to the last three unless expanded, with a link to
 * expand or collapse and, when editable, either an add row or the open input. The expanded and
 * inputOpen flags belong to this list, and every change of inputOpen is reported through
 * onInputOpenChange. The default arguments suit read-only use: a save that always fails and
 * actions that do nothing.
 */
@Composable
fun ProgressList(
    concern: ConcernItem,
    editable: Boolean,
    isSaving: Boolean = false,
    onAddProgress: suspend (String) -> Boolean = { false },
    onProgressAction: (ConcernProgress) -> Unit = {},
    onInputOpenChange: (Boolean) -> Unit = {}
) {
    val colors = ThemeConstants.inkPalette()
    val allItems: List<ConcernProgress> = concern.progress
    // Keying remember on concern.id resets both flags when this slot starts showing a different
    // concern.
    var expanded by remember(concern.id) { mutableStateOf(false) }
    var inputOpen by remember(concern.id) { mutableStateOf(false) }
    // The effect runs on first composition, reporting false, and again on every change. The parent
    // therefore hears about both opening and closing.
    LaunchedEffect(inputOpen) { onInputOpenChange(inputOpen) }
    // The collapsed view keeps the last three items in list order. With 5 items it shows items 3
    // to 5, so hiddenCount is 2 and the link reads "还有 2 条". With 3 or fewer items everything is
    // shown and hiddenCount is 0.
    val visibleItems = if (!expanded && allItems.size > 3) allItems.takeLast(3) else allItems
    val hiddenCount = allItems.size - visibleItems.size
    // The return comes after the remembered state and the effect are set up, but before the
    // Column, so a read-only list with no items draws nothing, not even its bottom padding.
    if (allItems.isEmpty() && !editable) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = if (editable) 0.dp else AppDimens.regular)
    ) {
        // key(item.id) ties each row's remembered menu state to its item, so an open menu stays
        // with its item when the visible slice shifts.
        visibleItems.forEach { item ->
            key(item.id) {
                ProgressItemRow(
                    progress = item,
                    editable = editable,
                    onAction = { onProgressAction(item) }
                )
            }
        }
        // The expand link counts only the hidden items. The collapse link appears only once the
        // list is expanded and has more than three items.
        if (hiddenCount > 0) {
            Text(
                text = "还有 $hiddenCount 条",
                style = TextStyles.monoSmall.toTextStyle(colors.stone),
                modifier = Modifier
                    .heightIn(min = 32.dp)
                    .clickable(
                        onClickLabel = "展开全部进展",
                        role = Role.Button,
                        onClick = { expanded = true }
                    )
                    .wrapContentHeight(Alignment.CenterVertically)
            )
        } else if (expanded && allItems.size > 3) {
            Text(
                text = "收起",
                style = TextStyles.monoSmall.toTextStyle(colors.stone),
                modifier = Modifier
                    .heightIn(min = 32.dp)
                    .clickable(
                        role = Role.Button,
                        onClick = { expanded = false }
                    )
                    .wrapContentHeight(Alignment.CenterVertically)
            )
        }
        if (editable) {
            // The open input replaces the add row. Both its cancel button and a successful save
            // close it by setting inputOpen to false.
            if (inputOpen) {
                ProgressInputDialog(
                    isPending = isSaving,
                    onAddProgress = onAddProgress,
                    onCancel = { inputOpen = false }
                )
            } else {
                // The add row is disabled while the concern is saving, so no input can be opened
                // during a pending request.
                Row(
                    modifier = Modifier
                        .heightIn(min = 44.dp)
                        .clickable(
                            enabled = !isSaving,
                            role = Role.Button,
                            onClick = { inputOpen = true }
                        ),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.tight),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("＋", style = TextStyles.monoSmall.toTextStyle(colors.stone))
                    Text("记一笔进展", style = TextStyles.monoSmall.toTextStyle(colors.stone))
                }
            }
        }
    }
}

/**
 * A full-width row of at least 44dp showing a label and a plus sign, with the whole row as one
 * button. Its content description is set to the label, and mergeDescendants is false. The label
 * gets the active colour and the plus sign the muted one.
 */
@Composable
fun ActionButton(
    label: String,
    active: Color,
    muted: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = PullToRefreshStateFactory.instance,
                role = Role.Button,
                onClick = onClick
            )
            .semantics(mergeDescendants = false) { contentDescription = label },
        horizontalArrangement = Arrangement.spacedBy(AppDimens.relaxed),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = TextStyles.body.toTextStyle(active),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = AppDimens.tight)
        )
        Text(
            text = "＋",
            style = TextStyles.serif.toTextStyle(muted)
        )
    }
}

/** ActionButton for Java callers, which pass both colours as Color's packed value. */
@Composable
fun ActionButton(label: String, active: Long, muted: Long, onClick: () -> Unit) =
    ActionButton(label, Color(active.toULong()), Color(muted.toULong()), onClick)

/**
 * The root of the concern screen. The screen state lives here, and this function picks what to
 * draw. The history screen and the editor each replace the whole screen through an early return.
 * Otherwise it registers the back handler, overlays whichever of the leave, close, reopen and
 * delete dialogs is active, and draws the top bar, the profile selector and the pull-to-refresh
 * content. Each dialog clears its own state before it launches its request, so the dialog
 * disappears at once while the request continues in scope.
 */
@Composable
fun ConcernScreen(
    state: AccountViewModel,
    onBack: () -> Unit,
    source: PageDataSource? = null,
    draft: ConcernStateHolder? = null,
    initialProfileId: String? = null
) {
    val scope = rememberCoroutineScope()
    val showHistory = remember { mutableStateOf(false) }
    val inputOpen = remember { mutableStateOf(false) }
    val showLeaveConfirm = remember { mutableStateOf(false) }
    // Leaving with an open progress input asks for confirmation first
    val handleBack: () -> Unit = remember(onBack) {
        {
            // handleBack reads inputOpen when it is called, not when it is built, so keying it
            // only on onBack is enough.
            if (inputOpen.value) {
                showLeaveConfirm.value = true
            } else {
                onBack()
            }
        }
    }
    val colors = ThemeConstants.inkPalette()
    val dashboardState = state.dashboardState.collectAsState()
    val dashboardLoading = state.dashboardLoading.collectAsState()
    val dashboardError = state.dashboardError.collectAsState()
    // The selected profile starts as initialProfileId and changes only through the profile buttons
    // below.
    val selectedProfileId = remember { mutableStateOf(initialProfileId) }
    // An explicit selection wins over the dashboard. For example, with initialProfileId null and
    // the dashboard showing profile "p1", profileId is "p1" until another profile is tapped.
    val profileId = selectedProfileId.value ?: dashboardState.value?.profile?.id
    // rememberUpdatedState lets loadConcerns, which runs in a coroutine, compare against the
    // latest profileId after its fetch returns.
    val currentProfileId = rememberUpdatedState(profileId)
    val cached = profileId?.let { state.concernCache[it] }
    // The limit comes from the profile's cached response first, then from the dashboard, and falls
    // back to 5.
    val limit = cached?.limit ?: state.mutableDashboard.value?.concernLimit ?: 5
    // The view model's current profile reads its active concerns from the view model. Any other
    // profile shows cached items, or an empty list until its load succeeds.
    val concerns = if (profileId == state.currentProfile()?.id) {
        state.activeConcerns()
    } else {
        cached?.items ?: emptyList()
    }
    // Only the first limit concerns are passed down. With 7 concerns and a limit of 5, the first 5
    // are shown.
    val visibleConcerns = concerns.take(limit)
    // Starters follow the same order of sources: the cache, then the dashboard for the current
    // profile only, then ConcernStarters.EMPTY.
    val starters = cached?.starters
        ?: if (profileId == state.currentProfile()?.id) {
            state.mutableDashboard.value?.concernStarters ?: ConcernStarters.EMPTY
        } else {
            ConcernStarters.EMPTY
        }

    // These holders keep their defaults, such as 60 and 200 for the length limits, until a
    // successful loadConcerns overwrites them.
    val closedConcerns = remember { mutableStateOf<List<ConcernItem>>(emptyList()) }
    val horizons = remember { mutableStateOf(ConcernHorizon.defaults()) }
    val concernMaxLength = remember { mutableStateOf(60) }
    val outcomeMaxLength = remember { mutableStateOf(200) }
    val loading = remember { mutableStateOf(false) }
    val refreshing = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val editorDraft = remember { mutableStateOf<ConcernStateHolder?>(null) }
    val closingConcern = remember { mutableStateOf<ConcernItem?>(null) }
    val reopeningConcern = remember { mutableStateOf<ConcernItem?>(null) }
    val deletingProgress = remember { mutableStateOf<ConcernProgress?>(null) }
    // pendingIds holds concern ids added by withPendingConcern and progress ids added by
    // deleteProgress, so both kinds of request count as pending.
    val pendingIds = remember { mutableStateOf<Set<String>>(emptySet()) }

    // The load runs on first composition and again whenever profileId changes. The restart cancels
    // a load that is still running for the previous profile.
    LaunchedEffect(profileId) {
        loadConcerns(
            source, profileId, loading, state, currentProfileId,
            closedConcerns, horizons, concernMaxLength, outcomeMaxLength, errorMessage
        )
    }

    // History needs a resolved profileId. Returning here skips the back handler and the dialogs
    // for as long as history is shown.
    if (showHistory.value && profileId != null) {
        ConcernHistoryScreen(state, profileId, onBack = { showHistory.value = false })
        return
    }

    val draftValue = editorDraft.value
    // While a draft is being edited, the editor replaces the screen. onSave passes the captured
    // draft and profile on to saveConcern and ignores the editor's second argument. onDone clears
    // the draft, which brings the list back.
    if (draftValue != null) {
        FollowEditor(
            state = draftValue,
            horizons = horizons.value,
            maxLength = concernMaxLength.value,
            onSave = { text, _, horizon -> state.saveConcern(source, draftValue, profileId, text, horizon) },
            onDone = { editorDraft.value = null }
        )
        return
    }

    // The handler is registered only on the main view, after the two early returns.
    BackHandler(onBack = handleBack)

    // The confirm button calls onBack directly rather than handleBack, so leaving does not open
    // this dialog again while inputOpen is still true.
    if (showLeaveConfirm.value) {
        AlertDialog(
            onDismissRequest = { showLeaveConfirm.value = false },
            confirmButton = {
                InkButton(
                    text = "离开",
                    onClick = {
                        showLeaveConfirm.value = false
                        onBack()
                    }
                )
            },
            dismissButton = {
                InkButton(text = "取消", onClick = { showLeaveConfirm.value = false })
            },
            title = ConcernDialogSlots.leaveTitle
        )
    }

    val closing = closingConcern.value
    // closingConcern is set to a concern to open this dialog and cleared by both dismiss and
    // confirm.
    if (closing != null) {
        CloseConcernDialog(
            concern = closing,
            outcomeMaxLength = outcomeMaxLength.value,
            onDismiss = { closingConcern.value = null },
            onConfirm = { outcome ->
                closingConcern.value = null
                scope.launch {
                    // The dialog is cleared before the request starts, and the captured item is
                    // used inside. The closed item joins closedConcerns.
                    withPendingConcern(pendingIds, closing) {
                        removeConcernJob(closing, outcome, state, profileId, errorMessage, closedConcerns)
                    }
                }
            }
        )
    }

    val reopening = reopeningConcern.value
    if (reopening != null) {
        AlertDialog(
            onDismissRequest = { reopeningConcern.value = null },
            confirmButton = {
                InkButton(
                    text = "重启",
                    onClick = {
                        reopeningConcern.value = null
                        scope.launch {
                            // The returned list replaces closedConcerns and, as with closing, the
                            // item stays marked pending until the call ends.
                            withPendingConcern(pendingIds, reopening) {
                                closedConcerns.value = state.reopenConcern(source, profileId, reopening)
                            }
                        }
                    }
                )
            },
            dismissButton = {
                InkButton(text = "取消", onClick = { reopeningConcern.value = null })
            },
            title = ConcernDialogSlots.reopenTitle,
            text = { Text(reopening.text, style = TextStyles.body.toTextStyle(colors.stone)) },
            containerColor = if (DarkThemeUtils.isDark()) Color(0xFFEFEEE9) else Color(0xFFFFFFFF)
        )
    }

    val progressToDelete = deletingProgress.value
    if (progressToDelete != null) {
        AlertDialog(
            onDismissRequest = { deletingProgress.value = null },
            confirmButton = {
                InkButton(
                    text = "删除",
                    onClick = {
                        deletingProgress.value = null
                        scope.launch {
                            // deleteProgress marks the progress id as pending and puts the
                            // server's answer into errorMessage itself.
                            deleteProgress(source, state, profileId, pendingIds, errorMessage, progressToDelete)
                        }
                    }
                )
            },
            dismissButton = {
                InkButton(text = "取消", onClick = { deletingProgress.value = null })
            },
            title = ConcernDialogSlots.deleteProgressTitle,
            text = { Text(progressToDelete.text, style = TextStyles.body.toTextStyle(colors.stone)) },
            containerColor = if (DarkThemeUtils.isDark()) Color(0xFFEFEEE9) else Color(0xFFFFFFFF)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.paper)
    ) {
        InkTopBar(title = "我关注的事情", onBack = handleBack)
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.screenHorizontal)
        ) {
            // Profile buttons are disabled while any request is pending, the editor is open or a
            // progress input is open, so the profile cannot change underneath them.
            state.profiles().forEach { profile ->
                TextButton(
                    onClick = { selectedProfileId.value = profile.id },
                    enabled = pendingIds.value.isEmpty() && editorDraft.value == null && !inputOpen.value
                ) {
                    Text(
                        text = profile.title,
                        style = TextStyles.monoSmall.toTextStyle(
                            if (profile.id == profileId) colors.brand else colors.gold
                        )
                    )
                }
            }
        }
        // Refreshing reruns the same load as the profileId effect, for the profile shown at the
        // time of the pull.
        InkPullToRefresh(
            refreshing = refreshing.value,
            onRefresh = {
                scope.launch {
                    // refreshing is set before the load and cleared in finally, so the indicator
                    // stops even when the coroutine is cancelled. Fetch errors other than
                    // cancellation are caught inside loadConcerns.
                    refreshing.value = true
                    try {
                        loadConcerns(
                            source, profileId, loading, state, currentProfileId,
                            closedConcerns, horizons, concernMaxLength, outcomeMaxLength, errorMessage
                        )
                    } finally {
                        refreshing.value = false
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            horizontalPadding = AppDimens.screenHorizontal,
            topPadding = AppDimens.section,
            bottomPadding = AppDimens.refreshBottom
        ) {
            // ConcernScreenContent receives the state holders themselves rather than their values,
            // so it can open dialogs, start the editor or change the error directly.
            ConcernScreenContent(
                limit = limit,
                colors = colors,
                profileId = profileId,
                concerns = visibleConcerns,
                starters = starters,
                showHistory = showHistory,
                inputOpen = inputOpen,
                errorMessage = errorMessage,
                scope = scope,
                source = source,
                currentProfileId = currentProfileId,
                viewModel = state,
                loading = loading,
                closedConcerns = closedConcerns,
                horizons = horizons,
                concernMaxLength = concernMaxLength,
                outcomeMaxLength = outcomeMaxLength,
                dashboardLoading = dashboardLoading,
                dashboardError = dashboardError,
                editorDraft = editorDraft,
                pendingIds = pendingIds,
                closingConcern = closingConcern,
                reopeningConcern = reopeningConcern,
                deletingProgress = deletingProgress,
                dashboard = dashboardState
            )
        }
    }
}

/**
 * Marks [concern] as pending while [block] runs and clears the mark afterwards,
 * also when [block] fails.
 */
suspend fun <T> withPendingConcern(
    pendingIds: MutableState<Set<String>>,
    concern: ConcernItem,
    block: suspend () -> T
): T {
    // A new set is assigned rather than changed in place, so the write reaches readers such as the
    // profile buttons. Adding an id that is already present leaves the set as it was.
    pendingIds.value = pendingIds.value + concern.id
    try {
        return block()
    } finally {
        pendingIds.value = pendingIds.value - concern.id
    }
}

/**
 * A full-width bordered text button. One interaction source drives both pressFeedback and the
 * clickable, and indication is null, so pressFeedback is the only press visual. When disabled, the
 * text turns gold and the border switches to the muted line colour.
 */
@Composable
fun TextActionButton(
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val colors = ThemeConstants.inkPalette()
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val style = TextStyles2.button
        .toTextStyle(if (enabled) colors.brand else colors.gold)
        .copy(textAlign = TextAlign.Center)
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .pressFeedback(interactionSource, pressed, RoundedCornerShape(ThemeConstants.cornerRadius))
            .border(1.dp, if (enabled) colors.line else colors.lineMuted, RoundedCornerShape(ThemeConstants.cornerRadius))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            )
            .padding(vertical = 14.dp),
        style = style
    )
}

/**
 * A 6dp gold dot, drawn in place of the menu glyph while a concern's request is pending.
 */
@Composable
fun ConcernSeparator() {
    Box(
        modifier = Modifier
            .size(6.dp)
            .background(ThemeConstants.inkPalette().gold, CircleShape)
    )
}

/**
 * Deletes one progress note. The progress id is pending for the duration of the call and removed
 * from the set in finally, also when the call throws.
 */
suspend fun deleteProgress(
    source: PageDataSource?,
    viewModel: AccountViewModel,
    profileId: String?,
    pendingIds: MutableState<Set<String>>,
    errorMessage: MutableState<String?>,
    progress: ConcernProgress
) {
    pendingIds.value = pendingIds.value + progress.id
    try {
        // The body holds profileId and progressId. Whatever postConcernMutation returns replaces
        // the current error message, so a null result clears it.
        errorMessage.value = viewModel.postConcernMutation(
            "/api/delete-concern-progress",
            true,
            profileId,
            { it.toString() },
            { put("profileId", it); put("progressId", progress.id) }
        )
    } finally {
        pendingIds.value = pendingIds.value - progress.id
    }
}

/**
 * Fetches one profile's concerns and spreads the response over the view model and the screen
 * state. The session is captured before the fetch, and results are applied only if both the
 * profile and the session are still the same afterwards. A null profileId returns before anything
 * is touched, including loading.
 */
suspend fun loadConcerns(
    source: PageDataSource?,
    profileId: String?,
    loading: MutableState<Boolean>,
    viewModel: AccountViewModel,
    currentProfileId: State<String?>,
    closedConcerns: MutableState<List<ConcernItem>>,
    horizons: MutableState<List<ConcernHorizon>>,
    concernMaxLength: MutableState<Int>,
    outcomeMaxLength: MutableState<Int>,
    errorMessage: MutableState<String?>
) {
    if (profileId == null) return
    val session = SessionIdProvider.current()
    loading.value = true
    // runCatching also catches CancellationException, which is why the error branch below throws
    // it again.
    val result = runCatching {
        ConcernsResponse.parse(Api.fetch("/api/concerns?profileId=$profileId"))
    }
    result.onSuccess { response ->
        // Results for a profile or session that is no longer current are dropped
        if (currentProfileId.value == profileId && session == SessionIdProvider.current()) {
            viewModel.concernCache[profileId] = response
            val dashboard = viewModel.mutableDashboard.value
            // The dashboard is rewritten only when it shows this same profile. Its limit is raised
            // to at least 1, so a response limit of 0 is stored as 1. The cache keeps the raw
            // response.
            if (dashboard != null && dashboard.profile?.id == profileId) {
                viewModel.mutableDashboard.value = dashboard.copy(
                    concerns = response.items,
                    concernStarters = response.starters,
                    concernLimit = max(1, response.limit)
                )
                // The changed flag is set only together with the dashboard write.
                viewModel.concernsChanged.value = true
            }
            // The closed list, the horizons and both length limits come only from the response,
            // replacing the screen's defaults.
            closedConcerns.value = response.closed
            horizons.value = response.horizons
            concernMaxLength.value = response.textMax
            outcomeMaxLength.value = response.outcomeMax
            errorMessage.value = null
        }
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        // Cancellation is thrown again before any state is written, so a cancelled load leaves
        // errorMessage as it was.
        if (error is CancellationException) throw error
        if (currentProfileId.value == profileId && session == SessionIdProvider.current()) {
            // Throwable.message can be null, so an exception without a message writes null here.
            errorMessage.value = error.message
        }
    }

    // loading is cleared only if this profile is still selected, so a newer load for another
    // profile keeps its own loading flag. The session is not checked at this point.
    if (currentProfileId.value == profileId) {
        loading.value = false
    }
}

