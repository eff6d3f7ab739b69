/*
 * Draws the Today tab. TodayScreen collects the account view model's dashboard, loading, error and
 * chart flows, and then does one of two things. It can swap in a full-screen view (the day detail,
 * the concern list or the concern editor) and return early. Otherwise it builds a scrolling page:
 * the page body first, then TodayContent, which places the day card, an optional topic row and
 * DailyDrawer with its basis, concerns, suggestions, follow-ups and ask button. Every refresh goes
 * through runFlagSequence, which drives the shared refreshing flag, and per-profile intro flags
 * are read from the "wm_concerns" shared preferences.
 */
@file:JvmName("ConcernScreens")

package app.reading

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.account.AccountViewModel
import app.books.reader.ShellPlaceholder
import app.net.ConcernItem
import app.net.ConcernHorizon
import app.concern.FollowEditor
import androidx.compose.runtime.MutableState
import app.net.ConcernLabels
import app.net.ConcernStarter
import app.net.ConcernStarters
import app.concern.ui.ConcernStarterChip
import app.concern.EmptyStateHolder.emptyState as concernPrefsRevision
import app.language.ChineseConverter
import app.components.statusBarInset
import app.net.DailyPrompt
import app.theme2.AppDimens
import app.theme2.BrandColors
import app.theme2.ElementIcons
import app.theme2.ElementTheme
import app.theme2.NavBarState
import app.theme2.NavTab
import app.theme2.SoftIndication
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.inkBorder
import app.theme2.inkChipFill
import app.theme2.inkMuted
import app.theme2.inkSecondary
import app.theme2.inkText
import app.theme2.isDarkTheme
import app.theme2.navBarPadding
import app.theme2.pendingTab
import app.theme2.rememberNavBarState
import app.theme2.ARROW_UP_RIGHT
import app.theme2.CHEVRON_DOWN
import app.theme2.CHEVRON_RIGHT
import app.theme2.colors
import app.theme2.content
import app.theme2.contentSecondary
import app.theme2.eyebrow
import app.theme2.item
import app.theme2.label
import app.theme2.meta
import app.theme2.outline
import app.theme2.reading
import app.theme2.screenPadding
import app.theme2.small
import app.theme2.spaceL
import app.theme2.spaceM
import app.theme2.spaceS
import app.theme2.spaceXs
import app.theme2.title
import app.theme2.warning
import app.ui.DailyDetailScreen
import app.ui.ElementIcon
import com.welnorio.app.books.TopicGenerationTarget
import com.welnorio.app.books.Reading
import androidx.compose.foundation.verticalScroll
import kotlinx.coroutines.launch

/**
 * Shows the day's theme as a title, followed by a link that calls onAnother. The link is at least
 * 44 dp tall, and its interaction source is remembered so the SoftIndication state survives
 * recomposition.
 */
@Composable
fun AnotherTopicRow(title: String, onAnother: () -> Unit) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = AppDimens.screenPadding)
      .padding(bottom = AppDimens.spaceM),
    horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) sizes the title from the space left after the link is measured, so a long theme
    // shrinks the title rather than pushing the link off the row.
    Text(title, Modifier.weight(1f), style = TextStyles.body.withColor(BrandColors.headline))
    Row(
      modifier = Modifier
        .heightIn(min = 44.dp)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = SoftIndication,
          role = Role.Button,
          onClick = onAnother,
        )
        .padding(horizontal = AppDimens.spaceXs),
      horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text("再看一个主题", style = TextStyles.label.withColor(BrandColors.accent))
      ElementIcon(ElementIcons.CHEVRON_RIGHT, 11.dp, BrandColors.accent)
    }
  }
}

@Composable
fun ConcernPill(text: String, count: Int, enabled: Boolean, onClick: () -> Unit) {
  val accent = BrandColors.accent
  // The merged semantics make the label and chevron one accessibility node. Its state description
  // is the count, which is spoken but never drawn. When enabled is false the pill looks the same
  // but ignores taps.
  Row(
    modifier = Modifier
      .heightIn(min = 32.dp)
      .clip(CircleShape)
      .border(0.5.dp, accent.copy(alpha = 0.4f), CircleShape)
      .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
      .semantics(mergeDescendants = true) { stateDescription = count.toString() }
      .padding(horizontal = AppDimens.spaceM, vertical = AppDimens.spaceXs),
    horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(text, style = TextStyles.small.withColor(accent))
    ElementIcon(ElementIcons.CHEVRON_RIGHT, 11.dp, accent)
  }
}

/**
 * Lays out the part of the day below the page body: the actions slot first, then the topic row,
 * then the drawer. Of its parameters, only daily, followUps, the ask and follow-up callbacks and
 * the concern-related arguments reach DailyDrawer.
 */
@Composable
fun TodayContent(
  daily: DailyPrompt,
  refreshing: Boolean,
  profileId: String,
  progress: Float,
  followUps: FollowUpState,
  onRefresh: () -> Unit,
  onOpenDetail: () -> Unit,
  onAsk: (String?) -> Unit,
  onFollowUp: (String, String) -> Unit,
  actions: @Composable () -> Unit,
  onAnotherTopic: () -> Unit,
  navState: NavBarState?,
  concerns: List<ConcernItem>,
  starters: ConcernStarters,
  maxConcerns: Int,
  concernsEnabled: Boolean,
  onManageConcerns: () -> Unit,
  onStarter: (ConcernStarter) -> Unit,
  onSkipConcerns: () -> Unit,
  onOpenPeriodic: (String, String) -> Unit,
) {
  // The day's card is drawn above by the page body (PullRefreshContent); today's question follows it.
  actions()
  // takeIf turns an empty theme into null, so the row is skipped. A theme made only of spaces is
  // not empty and still shows.
  val topic = daily.theme.takeIf { it.isNotEmpty() }
  if (topic != null) {
    AnotherTopicRow(topic, onAnotherTopic)
  }
  DailyDrawer(
    daily,
    followUps,
    onAsk,
    onFollowUp,
    concerns,
    starters,
    maxConcerns,
    concernsEnabled,
    onManageConcerns,
    onStarter,
    onSkipConcerns,
  )
}

/**
 * Has three outcomes. With no day focus and no saved concerns, it shows an invitation built from
 * the starters when enabled is true, and emits nothing at all when it is false. In every other
 * case it lists the focus line, the focus's latest progress, and each concern as a tappable row.
 */
@Composable
fun ConcernSection(
  daily: DailyPrompt,
  ink: DrawerInk,
  concerns: List<ConcernItem>,
  starters: ConcernStarters,
  maxConcerns: Int,
  enabled: Boolean,
  onAsk: (String?) -> Unit,
  onManage: () -> Unit,
  onStarter: (ConcernStarter) -> Unit,
  onSkip: () -> Unit,
  modifier: Modifier,
) {
  val focus = daily.concern
  // The invitation needs both conditions. A day focus with an empty concern list falls through to
  // the else branch, which shows only the focus lines.
  if (focus == null && concerns.isEmpty()) {
    if (enabled) {
      // No concerns yet: invite the user to note some, starting from the suggested starters.
      Column(modifier.fillMaxWidth().padding(bottom = AppDimens.spaceL)) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(
            "记下你最关注的事情",
            Modifier.weight(1f).semantics { heading() },
            style = TextStyles2.title.withColor(ink.text),
          )
          // The skip text gets a 44 by 44 dp minimum touch area. It is then aligned to the end, so
          // the larger hit box does not shift the visible text.
          Text(
            "暂不填写",
            Modifier
              .defaultMinSize(44.dp, 44.dp)
              .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = SoftIndication,
                role = Role.Button,
                onClick = onSkip,
              )
              .wrapContentSize(Alignment.CenterEnd),
            style = TextStyles2.meta.withColor(ink.secondary),
          )
        }
        // maxConcerns comes from the dashboard's concernLimit, or 5 when there is no dashboard. It
        // is formatted by ConcernLabels.toChineseNumber before being put in the sentence.
        Text(
          "最多${ConcernLabels.toChineseNumber(maxConcerns)}件。此后每天的日签，会从中选一件来写。",
          Modifier.padding(bottom = AppDimens.spaceS),
          style = TextStyles2.meta.withColor(ink.secondary),
        )
        // One chip is drawn per starter, in list order. Each chip's lambda captures its own
        // starter, so tapping the second chip passes the second starter to onStarter.
        for (starter in starters.items) {
          ConcernStarterChip(starter.label, ink.text, ink.muted, { onStarter(starter) })
        }
        // The note is trimmed first, so a note of "  " becomes "" and then null, and no hint line
        // is drawn.
        val hint = starters.note.trim().takeIf { it.isNotEmpty() }
        if (hint != null) {
          Text(hint, Modifier.padding(top = AppDimens.spaceXs), style = TextStyles.small.withColor(ink.muted))
        }
      }
    }
  } else {
    Column(modifier.fillMaxWidth().padding(bottom = AppDimens.spaceM)) {
      if (focus != null) {
        Text(
          "今日围绕：" + focus.text,
          Modifier.padding(bottom = AppDimens.spaceS),
          style = TextStyles2.meta.withColor(ink.secondary),
        )
        // Finds the focus among the saved concerns by id and takes its progress entry with the
        // largest created value. For entries created at 3 and 7, the text of the one at 7 shows.
        // The result is null when the focus is not in the list or has no progress, and then the
        // line is skipped.
        val progress = concerns.firstOrNull { it.id == focus.id }?.progress?.maxByOrNull { it.created }
        if (progress != null) {
          Text(
            "最近进展：" + progress.text,
            Modifier.padding(bottom = AppDimens.spaceS),
            style = TextStyles.small.withColor(ink.muted),
          )
        }
      }
      // The header and the rows appear only when at least one concern is saved, whatever the
      // focus.
      if (concerns.isNotEmpty()) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text("我关注的事情", Modifier.weight(1f), style = TextStyles.small.withColor(ink.muted))
          Row(
            modifier = Modifier
              .defaultMinSize(44.dp, 44.dp)
              .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = SoftIndication,
                onClickLabel = ChineseConverter.convert("管理我关注的事情"),
                role = Role.Button,
                onClick = onManage,
              ),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXs, Alignment.End),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            Text("管理", style = TextStyles2.meta.withColor(ink.secondary))
            ElementIcon(ElementIcons.CHEVRON_RIGHT, 11.dp, ink.secondary)
          }
        }
        for (item in concerns) {
          // Looks up the day's line for this concern by id. When there is none, the row shows only
          // the concern's text.
          val note = daily.findConcernLine(item.id)
          // The due flag picks both the action and its spoken label. A due concern routes to
          // onManage; any other concern calls onAsk with its text, so a maintainer changing one
          // must change the other.
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .heightIn(min = 44.dp)
              .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = SoftIndication,
                onClickLabel = ChineseConverter.convert(
                  if (item.due) "前往管理：继续关注，或收尾" else "带着这件事打开日签续问"
                ),
                role = Role.Button,
                onClick = { if (item.due) onManage() else onAsk(item.text) },
              ),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            Column(
              modifier = Modifier.weight(1f).padding(vertical = AppDimens.spaceS),
              verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
            ) {
              Text(item.text, style = TextStyles2.item.withColor(ink.text))
              if (note != null) {
                Text(note, style = TextStyles.small.withColor(ink.muted))
              }
            }
            // The trailing marker follows the same due flag as the click: due rows show the
            // warning-coloured label instead of the arrow.
            if (item.due) {
              Text("已到期", style = TextStyles.small.withColor(ElementTheme.colors.warning))
            } else {
              ElementIcon(ElementIcons.ARROW_UP_RIGHT, 12.dp, ink.text)
            }
          }
        }
      }
    }
  }
}

/**
 * Draws the day's drawer as a rounded surface card. The parts are stacked in fixed order: drag
 * handle, basis (collapsible when present), ConcernSection, at most three suggested questions, the
 * follow-up thread, a divider, and an ask row.
 */
@Composable
fun DailyDrawer(
  daily: DailyPrompt,
  followUps: FollowUpState,
  onAsk: (String?) -> Unit,
  onFollowUp: (String, String) -> Unit,
  concerns: List<ConcernItem>,
  starters: ConcernStarters,
  maxConcerns: Int,
  concernsEnabled: Boolean,
  onManageConcerns: () -> Unit,
  onStarter: (ConcernStarter) -> Unit,
  onSkipConcerns: () -> Unit,
) {
  // Builds the four colours passed as DrawerInk in the order text, secondary, muted, border. The
  // dark theme takes them from ElementTheme content colours, and the light theme from the ink
  // helper functions.
  val ink = if (isDarkTheme()) {
    DrawerInk(
      ElementTheme.colors.content,
      ElementTheme.colors.contentSecondary,
      Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863),
      ElementTheme.colors.outline,
    )
  } else {
    DrawerInk(inkText(), inkSecondary(), inkMuted(), inkBorder())
  }
  // A null basis is treated as empty, so hasBasis is false and neither the header nor the basis
  // text is drawn.
  val basis = daily.basis ?: ""
  val hasBasis = basis.isNotEmpty()
  val inset = Modifier.padding(horizontal = AppDimens.screenPadding)
  val collapsible = hasBasis
  // expanded starts true. Because its remember keys are the day key and collapsible, a new dayKey
  // discards the old state: collapse the basis today, and the next day's basis opens expanded.
  // Plain remember also means the choice is not kept across activity recreation.
  var expanded by remember(daily.dayKey, collapsible) { mutableStateOf(true) }
  val suggestions = daily.displaySuggestedQuestions
  Column(
    Modifier
      .fillMaxWidth()
      .padding(horizontal = AppDimens.spaceM)
      .clip(RoundedCornerShape(30.dp))
      .background(ElementTheme.colors.surface)
      .padding(top = AppDimens.spaceM, bottom = AppDimens.spaceS)
  ) {
    // Drag handle
    Spacer(
      Modifier
        .align(Alignment.CenterHorizontally)
        .padding(bottom = AppDimens.spaceM)
        .size(36.dp, 4.dp)
        .clip(CircleShape)
        .background(ink.border)
    )
    // Tapping the header toggles expanded. The semantics block exposes only the action that
    // applies now, collapse while expanded and expand while collapsed. Each action lambda returns
    // true to report that it was handled.
    if (hasBasis && collapsible) {
      Row(
        modifier = inset
          .fillMaxWidth()
          .heightIn(min = 44.dp)
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = SoftIndication,
            onClickLabel = ChineseConverter.convert(if (expanded) "收起" else "展开"),
            role = Role.Button,
            onClick = { expanded = !expanded },
          )
          .semantics(mergeDescendants = true) {
            if (expanded) {
              collapse { expanded = false; true }
            } else {
              expand { expanded = true; true }
            }
          },
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text("依据", Modifier.weight(1f), style = TextStyles.eyebrow.withColor(ink.text))
        // The chevron is rotated 180 degrees while expanded and left at 0 while collapsed, so one
        // icon serves both states.
        ElementIcon(
          ElementIcons.CHEVRON_DOWN,
          12.dp,
          ink.secondary,
          modifier = Modifier.graphicsLayer { rotationZ = if (expanded) 180f else 0f },
        )
      }
    } else if (hasBasis) {
      Text("盘面依据", inset.semantics { heading() }, style = TextStyles.eyebrow.withColor(ink.text))
    }
    // The basis text is composed only while expanded. Collapsing removes it rather than hiding it,
    // so its padding goes too.
    if (hasBasis && expanded) {
      Text(
        basis,
        inset.padding(top = AppDimens.spaceM, bottom = AppDimens.spaceL).fillMaxWidth(),
        style = TextStyles2.reading.withColor(ink.secondary),
      )
    }
    // While collapsed, a spaceM box stands in for the hidden text's vertical padding, so the
    // concern section does not butt against the header.
    if (collapsible && !expanded) {
      Box(Modifier.height(AppDimens.spaceM))
    }
    ConcernSection(
      daily,
      ink,
      concerns,
      starters,
      maxConcerns,
      concernsEnabled,
      onAsk,
      onManageConcerns,
      onStarter,
      onSkipConcerns,
      inset,
    )
    // The chips row scrolls horizontally. Each chip is one line, ellipsised if long, and tapping
    // it calls onAsk with that suggestion's text.
    if (suggestions.isNotEmpty()) {
      Text("可以接着问", inset, style = TextStyles.small.withColor(ink.muted))
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .horizontalScroll(rememberScrollState())
          .padding(horizontal = AppDimens.screenPadding)
          .padding(top = AppDimens.spaceS, bottom = AppDimens.spaceM),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
        verticalAlignment = Alignment.Top,
      ) {
        // take(3) caps the chips at three. Later suggestions are dropped, not shown on a second
        // line.
        for (suggestion in suggestions.take(3)) {
          Text(
            suggestion,
            Modifier
              .clip(CircleShape)
              .background(inkChipFill())
              .border(0.5.dp, inkBorder(), CircleShape)
              .clickable(role = Role.Button, onClick = { onAsk(suggestion) })
              .padding(horizontal = AppDimens.spaceM, vertical = AppDimens.spaceS),
            style = TextStyles.body.withColor(inkText()),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
          )
        }
      }
    }
    // Either saved items or a non-null pending value is enough to show the thread, so a pending
    // entry shows even before any item exists.
    if (followUps.items.isNotEmpty() || followUps.pending.value != null) {
      FollowUpThread(followUps, { onAsk(null) }, onFollowUp, inset.padding(bottom = AppDimens.spaceL))
    }
    Spacer(inset.fillMaxWidth().height(1.dp).background(ink.border))
    // The bottom row and the thread's own ask callback both call onAsk(null), an ask that carries
    // no preset question text.
    Row(
      modifier = inset
        .padding(vertical = AppDimens.spaceS)
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = SoftIndication,
          role = Role.Button,
          onClick = { onAsk(null) },
        )
        .padding(8.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The icon has a null content description. The clickable row merges its children's
      // semantics, so the text beside it is what accessibility reads.
      Icon(painterResource(2131099706), null, Modifier.size(14.dp), ink.secondary)
      Text("日签簿 · 续问", style = TextStyles2.meta.withColor(ink.secondary))
    }
  }
}

// Sets the flag, reloads the dashboard, then syncs concerns, so the spinner covers both calls
// and concerns sync against the freshly loaded dashboard. TodayScreen's refresh and
// RefreshCoroutine run it.
suspend fun runFlagSequence(state: AccountViewModel, flag: MutableState<Boolean>) {
  // The property delegates to the passed MutableState, so each write here reaches the state the
  // screen reads and triggers recomposition there.
  var refreshing by flag
  refreshing = true
  state.loadDashboard(true)
  state.syncConcerns()
  refreshing = false
}

/**
 * Owns the Today tab's screen state and decides, in order, what fills the screen. A shown day
 * detail comes first, then an open overlay, and only then the normal page. Refreshes start on
 * first composition, on each lifecycle resume and from the content callbacks, and follow-ups
 * resync whenever the chart, profile, day or resume count changes.
 */
@Composable
internal fun TodayScreen(
  state: AccountViewModel,
  onCast: (String) -> Unit,
  onOpenPeriodic: (String, String) -> Unit,
  onNewChart: () -> Unit,
  onOpenBooks: () -> Unit = {},
  onTopicTarget: (TopicGenerationTarget, String) -> Unit = { _, _ -> },
  onOpenShare: (Reading) -> Unit = {},
) {
  // The scope is bound to this composition, so refreshes launched from the resume observer or from
  // callbacks are cancelled when the screen leaves.
  val scope = rememberCoroutineScope()
  val context = LocalContext.current
  val dashboard by state.dashboardState.collectAsState()
  val isLoading by state.dashboardLoading.collectAsState()
  val errorMessage by state.dashboardError.collectAsState()
  // A non-null local error takes precedence over the view model's error when the two are combined
  // below.
  val localError = remember { mutableStateOf<String?>(null) }
  val showDetail = remember { mutableStateOf(false) }
  val sheetOpen = remember { mutableStateOf(false) }
  val overlay = remember { mutableStateOf<TodayOverlay?>(null) }
  // A starter opens the concern editor on a new concern seeded from it.
  @Suppress("UNCHECKED_CAST")
  val onStarter = remember { StateSetter(overlay as MutableState<Any?>, 0) }
  val introVisible = remember { mutableStateOf(false) }
  val pendingNote = remember { mutableStateOf<String?>(null) }
  // Reading intValue during composition subscribes this screen to the revision, so a change
  // recomputes the intro flag and re-reads the preferences. A negative value turns the guide and
  // intro checks off.
  val prefsRevision = concernPrefsRevision.intValue
  val refreshingFlag = remember { mutableStateOf(false) }
  var refreshing by refreshingFlag
  val chart by state.chart.collectAsState()
  val topicTarget = remember { mutableStateOf<TopicGenerationTarget?>(null) }
  // Unlike the plain remembered holders, this one is saved through TopicGenerationTarget.Saver and
  // so survives activity recreation.
  val savedTopicTarget = rememberSaveable(stateSaver = TopicGenerationTarget.Saver) {
    mutableStateOf<TopicGenerationTarget?>(null)
  }
  // A single FollowUpState lives for the whole time this screen is composed. It is filled by the
  // sync effect below and cleared when the screen is disposed.
  val followUps = remember { FollowUpState() }
  // Each resume bumps this counter. Because it is a key of the follow-up sync effect, returning to
  // the screen resyncs follow-ups even when the chart, profile and day are unchanged.
  val resumeTick = remember { mutableIntStateOf(0) }

  suspend fun refresh() = runFlagSequence(state, refreshingFlag)

  // The Unit key makes this run once each time the screen enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) { refresh() }

  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // The observer is added while the effect is active and removed in onDispose. Keying on lifecycle
  // re-registers it if the owner's lifecycle changes.
  DisposableEffect(lifecycle) {
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) {
        resumeTick.intValue += 1
        scope.launch { refresh() }
      }
    }
    lifecycle.addObserver(observer)
    onDispose { lifecycle.removeObserver(observer) }
  }

  val daily = dashboard?.dailyPrompt
  val profile = dashboard?.profile
  // Changing any key cancels a running sync and starts a new one with the current profile, day and
  // chart.
  LaunchedEffect(chart?.id, profile?.id, daily?.dayKey, resumeTick.intValue) {
    followUps.sync(state, profile, daily, chart)
  }
  DisposableEffect(Unit) {
    onDispose { followUps.clear() }
  }

  // Returning early leaves everything declared further down out of composition. Values remembered
  // there, such as the nav bar state, start fresh when the detail is closed.
  if (daily != null && showDetail.value) {
    DailyDetailScreen(daily, profile?.id, { showDetail.value = false })
    return
  }

  // Each overlay replaces the whole page, and setting overlay.value back to null returns to the
  // page on the next composition.
  when (val current = overlay.value) {
    is ConcernListOverlay -> {
      app.concern.ConcernScreen(state, onBack = { overlay.value = null })
      return
    }
    is ConcernEditorState -> {
      // The editor takes its horizons and length limit from the profile's synced concerns.
      val limits = profile?.let { state.concernCache[it.id] }
      FollowEditor(
        current.draft,
        limits?.horizons ?: ConcernHorizon.defaults(),
        limits?.textMax ?: 60,
        onSave = { text, _, horizon -> state.saveConcern(null, current.draft, profile?.id, text, horizon) },
        onDone = { overlay.value = null },
      )
      return
    }
    null -> Unit
  }

  val ready by state.dashboardLoaded.collectAsState()
  val hasDaily = daily != null
  val busy = isLoading || refreshing
  val shownError = localError.value ?: errorMessage
  val showEmpty = !hasDaily && ready && !busy && shownError == null
  val concernsEnabled by state.concernsEnabled.collectAsState()
  // These defaults let the drawer render before any dashboard arrives: no concerns, a limit of 5
  // and the empty starter set.
  val concerns = dashboard?.concerns ?: emptyList()
  val maxConcerns = dashboard?.concernLimit ?: 5
  val starters = dashboard?.concernStarters ?: ConcernStarters.EMPTY

  // Guide for an empty concern list, until dismissed for this profile.
  val guideVisible = if (prefsRevision >= 0 && profile != null && concernsEnabled && concerns.isEmpty() &&
    starters.items.isNotEmpty()
  ) {
    val profileId = profile.id
    concernPrefsRevision.intValue < 0 || !context.applicationContext
      .getSharedPreferences("wm_concerns", Context.MODE_PRIVATE)
      .getBoolean("wm.concerns.guide-dismissed." + profileId, false)
  } else {
    false
  }

  // One-time intro, only when nothing else is on screen.
  val showIntro = if (prefsRevision >= 0 && profile != null && chart != null && daily != null && ready &&
    concernsEnabled && concerns.isEmpty() && !introVisible.value && overlay.value == null &&
    topicTarget.value == null && !sheetOpen.value && pendingTab.value == null
  ) {
    val profileId = profile.id
    // The preference key is the prefix plus the profile id, so each profile has its own flag. A
    // missing key reads as false, which leaves the intro due.
    concernPrefsRevision.intValue < 0 || !context.applicationContext
      .getSharedPreferences("wm_concerns", Context.MODE_PRIVATE)
      .getBoolean("wm.concerns.intro-seen." + profileId, false)
  } else {
    false
  }
  // ConcernsIntroChecker marks the intro seen for the profile (and sets introVisible) once it is
  // still due 600 ms later; showIntro then turns false because it requires !introVisible.
  LaunchedEffect(showIntro, profile?.id) {
    ConcernsIntroChecker(showIntro, profile, state, context, introVisible)
  }

  val navState = rememberNavBarState(NavTab.TODAY, daily != null)
  Box(
    Modifier
      .fillMaxSize()
      .navBarPadding(navState)
      .background(if (daily != null) BrandColors.stage else ElementTheme.colors.surface)
  ) {
    // The page body draws the day's head (or its empty, loading and error states); the rest of the day follows.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
    // The page body receives the mutable holders for localError, overlay and sheetOpen themselves
    // rather than their current values.
    TodayPageBody(state, scope, context, daily, profile, concerns, starters, maxConcerns, concernsEnabled, ready,
      isLoading, refreshing, errorMessage, localError, dashboard, overlay, sheetOpen, chart, onOpenShare, onNewChart,
      { showDetail.value = true })
    // The drawer and its concerns appear only when the dashboard has a daily prompt.
    if (daily != null) {
      TodayContent(
        daily = daily,
        refreshing = refreshing,
        profileId = profile?.id.orEmpty(),
        progress = 0f,
        followUps = followUps,
        onRefresh = { scope.launch { refresh() } },
        onOpenDetail = { showDetail.value = true },
        onAsk = DailyOpener(profile, daily, scope, state),
        onFollowUp = { _, _ -> },
        actions = { daily.voice?.let { v -> v.question?.let { q -> DayCardScreen(v, q, state, daily, concerns, overlay) } } },
        onAnotherTopic = { scope.launch { refresh() } },
        navState = navState,
        concerns = concerns,
        starters = starters,
        maxConcerns = maxConcerns,
        concernsEnabled = concernsEnabled,
        onManageConcerns = { overlay.value = ConcernListOverlay },
        onStarter = onStarter,
        onSkipConcerns = { },
        onOpenPeriodic = { _, _ -> },
      )
    }
    }
  }
}
