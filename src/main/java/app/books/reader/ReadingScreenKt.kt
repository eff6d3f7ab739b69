/*
 * Builds the reader's main screen: a tab host, at most one full-screen overlay, a slide-up ask
 * panel, and prompt and notice dialogs above them. ReadingScreen keeps each overlay's open state
 * as a remembered value. Child callbacks write these states, and so do effects that consume
 * AccountViewModel flows: deep-link destinations, reading-open requests and consultation requests.
 * A fixed priority order turns the states into a single overlay value. Closing any overlay clears
 * all of them at once. TopCategoryHeader draws the tab capsule, adjusting its bottom padding to
 * the navigation-bar inset.
 */
@file:JvmName("ReadingScreenKt")

package app.books.reader

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.BlockGroup
import app.account.AccountViewModel
import app.account.Destination
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import app.icons.CastIcon
import app.language.ChineseConverter
import app.net.ConsultationRoute
import app.net.ProfileSummary
import app.prompt.PromptDialog
import app.theme2.LocalThemeKey
import app.theme2.PrimaryProfileBrand
import app.theme2.ThemeKey
import app.theme2.currentInkPalette
import app.ui.NoticeDialog
import app.prompt.openPrivacyNotice
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading

/**
 * Any composable that reads this local outside a provider gets MainTab.TODAY.
 */
@JvmField val DefaultLocal = compositionLocalOf { MainTab.TODAY }

/**
 * Every overlay is a nullable or boolean state, and a non-null or true value means that overlay is
 * open; the screen shows the highest-priority open one, or the tabs when none is open.
 */
@Composable
fun ReadingScreen(
    state: AccountViewModel,
) {
    val palette = currentInkPalette()
    val scope = rememberCoroutineScope()
    // Several states are kept both as a holder and as a delegated var, because
    // ReaderStateSyncLambda is given the holders themselves to write while the screen reads the
    // delegates.
    val selectedTabState = remember { mutableStateOf(MainTab.TODAY) }
    var selectedTab by selectedTabState
    // shareReading, askIndex, noticeText and conversationsOpen are plain delegates because no
    // holder for them is passed to the destination router.
    var shareReading by remember { mutableStateOf<Reading?>(null) }
    val consultationState = remember { mutableStateOf<ConsultationRoute?>(null) }
    var consultation by consultationState
    val readingDetailState = remember { mutableStateOf<Reading?>(null) }
    var readingDetail by readingDetailState
    val chartOpenState = remember { mutableStateOf(false) }
    var chartOpen by chartOpenState
    val webUrlState = remember { mutableStateOf<String?>(null) }
    var webUrl by webUrlState
    val threadIdState = remember { mutableStateOf<String?>(null) }
    var threadId by threadIdState
    // The first value is the fresh flag from onOpenAsk and the second the question text, handed to
    // AskOverlay in that order.
    val askTargetState = remember { mutableStateOf<Pair<Boolean, String>?>(null) }
    var askTarget by askTargetState
    // Set only together with threadId by the tab host's onOpenThread, and passed to AskOverlay as
    // its index argument.
    var askIndex by remember { mutableStateOf<Int?>(null) }
    val articleIdState = remember { mutableStateOf<String?>(null) }
    var articleId by articleIdState
    val qaReadingState = remember { mutableStateOf<Reading?>(null) }
    var qaReading by qaReadingState
    val profileTargetState = remember { mutableStateOf<ProfileSummary?>(null) }
    var profileTarget by profileTargetState
    var noticeText by remember { mutableStateOf<String?>(null) }
    val blockGroupState = remember { mutableStateOf<BlockGroup?>(null) }
    var blockGroup by blockGroupState
    val topicState = remember { mutableStateOf<Pair<String, BookTopic>?>(null) }
    var topic by topicState
    // A web login waiting for approval, and a synastry invite token (both from deep links).
    val appLoginIdState = remember { mutableStateOf<String?>(null) }
    var appLoginId by appLoginIdState
    val synastryInviteState = remember { mutableStateOf<String?>(null) }
    var synastryInvite by synastryInviteState
    // The conversation list (全部对话), opened from the ask panel.
    var conversationsOpen by remember { mutableStateOf(false) }

    val pendingDestination by state.pendingDestination.collectAsState()
    val profile = state.dashboardState.collectAsState().value?.profile
    // True while a reading loads or an error text is present; the destination effect waits until
    // this turns false.
    val busy = state.isReadingLoading.collectAsState().value ||
        state.errorTextFlow.collectAsState().value != null
    val selectedReading by state.selectedReading.collectAsState()
    val pendingAskRequest by state.pendingThread.collectAsState()
    val pendingReadingAskLaunch by state.pendingNavigation.collectAsState()

    // Because profile id and busy are keys, a destination that arrives before the profile loads or
    // during loading is held and retried when either key changes.
    LaunchedEffect(pendingDestination, profile?.id, busy) {
        val destination = pendingDestination ?: return@LaunchedEffect
        if (profile == null || busy) return@LaunchedEffect
        // Every overlay is cleared and the tab reset to TODAY first, so the routed link is not
        // hidden behind an older overlay that ranks higher in the priority order.
        readingDetail = null
        consultation = null
        noticeText = null
        shareReading = null
        askTarget = null
        threadId = null
        webUrl = null
        chartOpen = false
        blockGroup = null
        qaReading = null
        articleId = null
        topic = null
        profileTarget = null
        appLoginId = null
        synastryInvite = null
        conversationsOpen = false
        selectedTab = MainTab.TODAY
        // Routes the link into the screen's states (it clears pendingLink for the links it applies).
        @Suppress("UNCHECKED_CAST")
        val route = ReaderStateSyncLambda(
            state, profile, false, mutableStateOf<Destination?>(destination), webUrlState, consultationState,
            appLoginIdState, readingDetailState, qaReadingState, articleIdState, topicState, chartOpenState,
            blockGroupState, threadIdState, synastryInviteState, askTargetState, selectedTabState, profileTargetState, null,
        ) as suspend CoroutineScope.() -> Unit
        // The router runs as a suspend extension on this effect's coroutine scope, so a change of
        // key cancels it along with the effect.
        route()
        // The destination is consumed only after routing returns, so if the effect is cancelled
        // mid-route the destination stays pending for the next run.
        state.consumeDestination(destination)
    }
    // Hands the selected reading and both pending ask values back to the view model whenever any
    // of the three changes.
    LaunchedEffect(selectedReading, pendingAskRequest, pendingReadingAskLaunch) {
        state.handlePendingAsk(selectedReading, pendingAskRequest, pendingReadingAskLaunch)
    }
    // A reading asked for by id (AccountViewModel.openReading) opens in the reader, taken once.
    val readingOpenRequest by state.readingOpenRequest.collectAsState()
    LaunchedEffect(readingOpenRequest) {
        // The elvis return ignores the cleared null value, and resetting the request afterwards
        // means a later, equal request still counts as a change and reruns the effect.
        readingDetail = (readingOpenRequest ?: return@LaunchedEffect).reading
        state.readingOpenRequest.value = null
    }
    // A reader's request to open its book's consultation, taken once.
    val consultationRequest by state.consultationRequest.collectAsState()
    LaunchedEffect(consultationRequest) {
        // Takes the request once, in the same way as the reading-open request above.
        consultation = (consultationRequest ?: return@LaunchedEffect).route
        state.consultationRequest.value = null
    }

    val askPanelVisible by state.aiPanelOpen.collectAsState()
    val hasActiveThread = state.activeQaThread.collectAsState().value != null
    // The effect runs when an active thread appears, including on first composition if one already
    // exists, and marks that thread as seen.
    LaunchedEffect(hasActiveThread) {
        if (hasActiveThread) state.markQaThreadSeen()
    }

    // The first open overlay in this order wins; null shows the tabs.
    val overlay: Any? = when {
        // The `!!` is needed because delegated `by` properties are not smart-cast after the null
        // check.
        // The conversation list comes over whatever the ask panel was opened on, and a thread opened
        // from it over the list.
        conversationsOpen -> threadId?.let { ThreadOverlay(it) } ?: ConversationsOverlay
        readingDetail != null -> ReadingDetailOverlay(readingDetail!!)
        consultation != null -> ConsultationOverlay(consultation!!)
        chartOpen -> ChartOverlay
        topic != null -> TopicOverlay(topic!!.first, topic!!.second)
        articleId != null -> ArticleOverlay(articleId!!)
        qaReading != null -> ReadingQaOverlay(qaReading!!)
        blockGroup != null -> BlockGroupOverlay(blockGroup!!)
        webUrl != null -> WebPageOverlay(webUrl!!)
        threadId != null -> ThreadOverlay(threadId!!)
        profileTarget != null -> ProfileOverlay(profileTarget!!)
        askTarget != null -> AskOverlay(askTarget!!.first, askTarget!!.second, askIndex)
        shareReading != null -> ReadingShareOverlay(shareReading!!)
        appLoginId != null -> AppLoginOverlay(appLoginId!!)
        synastryInvite != null -> SynastryInviteOverlay(synastryInvite!!)
        else -> null
    }

    // Children stack in declaration order: tabs or overlay at the bottom, the ask panel above
    // them, then the prompt and notice dialogs on top.
    Box(modifier = Modifier.fillMaxSize()) {
        // The content crossfades whenever overlay becomes an unequal value, and it draws from its
        // target parameter so the outgoing content keeps its old overlay during the fade.
        AnimatedContent(
            targetState = overlay,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "overlay",
        ) { target ->
            if (target == null) {
                // Every tab callback only writes an overlay state, which reselects overlay on the
                // next composition.
                ReadingTabHost(
                    state = state,
                    tab = selectedTab,
                    onSelectTab = { selectedTab = it },
                    onOpenReading = { readingDetail = it },
                    onOpenTopic = { id, bookTopic -> topic = id to bookTopic },
                    onOpenAsk = { fresh, question -> askTarget = fresh to question },
                    onOpenArticle = { articleId = it },
                    onOpenConsultation = { consultation = it },
                    onOpenBlockGroup = { blockGroup = it },
                    onOpenChart = { chartOpen = true },
                    onOpenShare = { shareReading = it },
                    onOpenThread = { id, index ->
                        threadId = id
                        askIndex = index
                    },
                )
            } else {
                // onCloseList clears only the list flag: if a thread was opened from the list,
                // threadId stays set and the threadId branch keeps showing that thread, while
                // onClose clears every state, including askIndex, and returns straight to the
                // tabs.
                ReadingOverlayScreen(
                    overlay = target,
                    state = state,
                    scope = scope,
                    onOpenQa = { qaReading = it },
                    onOpenWeb = { webUrl = it },
                    onOpenProfile = { profileTarget = it },
                    onOpenShare = { shareReading = it },
                    onOpenThread = { threadId = it },
                    onCloseList = { conversationsOpen = false },
                    onClose = {
                        readingDetail = null
                        consultation = null
                        chartOpen = false
                        topic = null
                        articleId = null
                        qaReading = null
                        blockGroup = null
                        webUrl = null
                        threadId = null
                        profileTarget = null
                        askTarget = null
                        askIndex = null
                        shareReading = null
                        appLoginId = null
                        synastryInvite = null
                        conversationsOpen = false
                    },
                )
            }
        }

        // The panel enters from one full panel height below its resting place, taking 280 ms to
        // slide in and 240 ms to slide out, and it sits above any open overlay.
        AnimatedVisibility(
            visible = askPanelVisible,
            enter = slideInVertically(animationSpec = tween(280), initialOffsetY = { it }),
            exit = slideOutVertically(animationSpec = tween(240), targetOffsetY = { it }),
        ) {
            // Opening the conversation list dismisses the panel first, so the list is not drawn
            // underneath it; opening the chart leaves the panel open.
            AskPanel(
                palette = palette,
                state = state,
                onOpenChart = { chartOpen = true },
                onOpenConversations = {
                    state.dismissAiPanel()
                    conversationsOpen = true
                },
            )
        }

        val showPromptDialog by state.pendingActionFlag.collectAsState()
        val refreshRequested by state.refreshRequested.collectAsState()
        // The context is read here during composition because the onOpenSettings click lambda is
        // not composable and cannot read LocalContext itself.
        val context = LocalContext.current
        // The prompt stays on screen for as long as the view model's flag is true; dismiss and
        // confirm are both reported back to the view model.
        if (showPromptDialog) {
            PromptDialog(
                onDismiss = { state.dismissPrompt() },
                onConfirm = { state.confirmPrompt() },
                onOpenSettings = { openPrivacyNotice(context) },
            )
        }
        // The effect reruns on each change of the flag but retries only when the new value is
        // true.
        LaunchedEffect(refreshRequested) {
            if (refreshRequested) state.retryRefreshAll()
        }
        // The value is copied into a local so it smart-casts to non-null, which the delegated
        // property does not allow.
        val notice = noticeText
        if (notice != null) {
            NoticeDialog(
                text = notice,
                onDismiss = { noticeText = null },
            )
        }
    }
}

/**
 * Provides a theme key built from the dashboard's profile id and a normalized day value, then
 * passes every callback unchanged to ReadingTabContent.
 */
@Composable
fun ReadingTabHost(
    state: AccountViewModel,
    tab: MainTab,
    onSelectTab: (MainTab) -> Unit,
    onOpenReading: (Reading) -> Unit,
    onOpenTopic: (String, BookTopic) -> Unit,
    onOpenAsk: (Boolean, String) -> Unit,
    onOpenArticle: (String) -> Unit,
    onOpenConsultation: (ConsultationRoute) -> Unit,
    onOpenBlockGroup: (BlockGroup) -> Unit,
    onOpenChart: () -> Unit,
    onOpenThread: (String, Int?) -> Unit,
    onOpenShare: (Reading) -> Unit = {},
) {
    val dashboard by state.dashboardState.collectAsState()
    val profileId = dashboard?.profile?.id
    // If the dashboard, its pillars or the day value is null, brandKey is null and normalize is
    // not called.
    val brandKey = dashboard?.profilePillars?.day?.let { PrimaryProfileBrand.normalize(it) }
    CompositionLocalProvider(LocalThemeKey provides ThemeKey(profileId, brandKey)) {
        ReadingTabContent(
            tab = tab,
            state = state,
            onOpenReading = onOpenReading,
            onOpenConsultation = onOpenConsultation,
            onOpenTopic = onOpenTopic,
            onOpenArticle = onOpenArticle,
            onOpenBlockGroup = onOpenBlockGroup,
            onOpenThread = onOpenThread,
            onOpenAsk = onOpenAsk,
            onOpenChart = onOpenChart,
            onSelectTab = onSelectTab,
            onOpenShare = onOpenShare,
        )
    }
}

/**
 * Draws one equal-width item for each MainTab entry inside a rounded capsule; tapping an item
 * calls onSelect with that tab.
 */
@Composable
fun TopCategoryHeader(
    current: MainTab,
    onSelect: (MainTab) -> Unit,
    onAsk: () -> Unit,
) {
    val palette = currentInkPalette()
    val density = LocalDensity.current
    // The inset is read in pixels and converted to dp with the current density.
    var bottomInset = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
    // Small navigation-bar insets lose half their height, at most 18dp.
    if (bottomInset < 40.dp) {
        // For example, a 24dp inset becomes 12dp, a 38dp inset loses only 18dp and becomes 20dp,
        // and an inset of 40dp or more is left unchanged.
        bottomInset -= (bottomInset / 2).coerceAtMost(18.dp)
    }
    // The inset padding comes first, outside the fixed padding, so the bottom gap totals the
    // adjusted inset plus 4dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomInset)
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The shadow comes before the background in the modifier chain, so it draws behind the
        // 60dp capsule, and the 4dp inner padding keeps item highlights off the border.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(60.dp)
                .testTag("main-tab-capsule")
                .shadow(
                    elevation = 8.dp,
                    shape = CircleShape,
                    ambientColor = Color.Black.copy(alpha = 0.09f),
                    spotColor = Color.Black.copy(alpha = 0.09f),
                )
                .background(palette.surface, CircleShape)
                .border(0.75.dp, palette.border, CircleShape)
                .padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tabs appear in the enum's declaration order, and exactly the tab equal to current is
            // highlighted.
            MainTab.entries.forEach { tab ->
                val selected = current == tab
                val tint = if (selected) palette.onAccent else palette.textMuted
                // The null indication removes the ripple, so the accent background behind the
                // selected item is the only sign of selection.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(if (selected) palette.accent else Color.Transparent, CircleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onSelect(tab) },
                        ),
                    verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier.size(20.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // CAST draws a custom icon whose stroke thickens when selected; every
                        // other tab switches between its selectedIcon and icon drawables.
                        if (tab == MainTab.CAST) {
                            CastIcon(
                                strokeWidth = if (selected) 1.7f else 1.4f,
                                tint = tint,
                            )
                        } else {
                            Icon(
                                painter = painterResource(if (selected) tab.selectedIcon else tab.icon),
                                contentDescription = ChineseConverter.convert(tab.label),
                                modifier = Modifier.size(18.dp),
                                tint = tint,
                            )
                        }
                    }
                    Text(
                        text = tab.label,
                        style = TextStyle(
                            color = tint,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.sp,
                            lineHeight = 12.sp,
                        ),
                    )
                }
            }
        }
    }
}

/** Sets a flag the screen keeps in [this] (an open overlay or sheet). */
fun MutableState<Boolean>.updateFlag(value: Boolean) {
    // Writing through value notifies every composable that reads this state, so it recomposes.
    this.value = value
}
