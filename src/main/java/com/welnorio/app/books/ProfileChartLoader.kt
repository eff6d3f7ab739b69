/*
 * Shows a profile's chart screen, choosing between a chart read from a personal book the user
 * already owns and a free preview chart with an unlock footer. ProfileChartLoader keeps a
 * ChartSource state that a keyed effect fills. The effect first looks the book up on the shelf,
 * then calls ProfileChartPreview.load, and on failure looks again before reporting an error.
 * BookChart and FreeChart render the two outcomes, and each falls back to ChartLoaderPlaceholder,
 * a top bar over custom content. FreeChart runs its own keyed effect that writes the mainline
 * opening and feeds ProfileChartFooter, whose unlock card opens a preface sheet that either starts
 * generation or sends the user to top up. Retries work by bumping integer states that the effects
 * are keyed on.
 */
package com.welnorio.app.books

import app.net.Api
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.util2.AppUtils
import app.books.ui.chartContent
import app.common.showLabeledRow
import app.util2.AppUtils.Companion.showTopBar
import app.components.LoadingOverlay
import app.components.navigationBarInset
import app.theme2.cornerRadius
import app.theme2.screenPadding
import app.theme2.cardColor
import app.theme2.cardPadding
import app.theme2.spacing
import app.theme2.copy
import app.theme2.AppDimens
import app.theme2.DarkThemeUtils
import app.theme2.ElementTheme
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.account.AccountViewModel

/**
 * Outline text shown under the book title in PersonalBookUnlockCard.
 */
private const val PERSONAL_BOOK_OUTLINE =
    "上面这段是这本命书的开篇，写成后原样保留；后面九章先讲命局、格局与喜忌，再讲性情、事业、关系、身心与大运流年"

@Composable
fun ProfileChartLoader(
    state: AccountViewModel,
    profileId: String,
    profileTitle: String,
    onBack: () -> Unit,
    onGeneratePersonal: (String) -> Unit,
) {
    BackHandler(onBack = onBack)
    // Only the placeholder top bars use this fallback; the chart content still receives the raw
    // profileTitle.
    val safeTitle = profileTitle.ifEmpty { "命盘" }
    // Both states are remembered per profileId, so opening another profile restarts at Loading
    // with attempt 0.
    var source by remember(profileId) { mutableStateOf<ChartSource>(ChartSource.Loading) }
    val attemptState = remember(profileId) { mutableIntStateOf(0) }
    var attempt by attemptState

    // Reruns whenever profileId changes or attempt changes, cancelling any run still in flight.
    LaunchedEffect(profileId, attempt) {
        // Resetting here makes a retry show the loading overlay again instead of the old error.
        source = ChartSource.Loading
        // 书架已有这册命书就直接打开；否则才去探价（探价里也会再确认一次）。
        val shelved = findPersonalReading(
            profileId,
            state.readingList.value,
            state.selectedReading.value,
            keepPlaceholder = false,
        )
        if (shelved != null) {
            source = ChartSource.Book(shelved)
            return@LaunchedEffect
        }
        // A preview that already carries personalBook is treated as owned; otherwise its free
        // chart is shown.
        runCatching { ProfileChartPreview.load(profileId) }
            .onSuccess { preview ->
                source = preview.personalBook?.let(ChartSource::Book) ?: ChartSource.Free(preview)
            }
            .onFailure { cause ->
                // 探价失败时书架里可能真的有这册，再找一次。
                val onShelf = findPersonalReading(
                    profileId,
                    state.readingList.value,
                    state.selectedReading.value,
                    keepPlaceholder = true,
                )
                // This second shelf lookup passes keepPlaceholder = true, unlike the first, so it
                // may accept an entry the first pass skipped. Without a match, an
                // Api.ApiException's message is shown, and any other failure gets the generic
                // network text.
                source = when {
                    onShelf != null -> ChartSource.Book(onShelf)
                    else -> ChartSource.Failed((cause as? Api.ApiException)?.message ?: "没取到命盘，请检查网络后再试。")
                }
            }
    }

    when (val current = source) {
        ChartSource.Loading -> ChartLoaderPlaceholder(safeTitle, onBack) {
            LoadingOverlay("起局")
        }
        is ChartSource.Failed -> ChartLoaderPlaceholder(safeTitle, onBack) {
            Box(Modifier.padding(AppDimens.screenPadding)) {
                // The retry action wraps attemptState; once its value changes, attempt changes and
                // the effect above runs again.
                showLabeledRow(current.message, action = ProfileChartSupplier(attemptState, 1) as () -> Unit)
            }
        }
        is ChartSource.Book -> BookChart(
            state = state,
            reading = current.reading,
            profileTitle = profileTitle,
            placeholderTitle = safeTitle,
            onBack = onBack,
        )
        is ChartSource.Free -> FreeChart(
            state = state,
            profileId = profileId,
            profileTitle = profileTitle,
            preview = current.preview,
            onOpen = onBack,
            onTopicGenerated = onGeneratePersonal,
        )
    }
}

@Composable
private fun BookChart(
    state: AccountViewModel,
    reading: Reading,
    profileTitle: String,
    placeholderTitle: String,
    onBack: () -> Unit,
) {
    // Collected as state, so a change of user recomposes and opens the reader with the new id; a
    // signed-out user yields an empty userId.
    val user by state.currentUser.collectAsState()
    val userId = user?.email.orEmpty()
    // 取不出命盘时的占位内容。
    val unavailable: @Composable () -> Unit = {
        Box(Modifier.padding(AppDimens.screenPadding)) {
            showLabeledRow("这一册暂时取不出命盘，请稍后再试。", "返回", action = onBack)
        }
    }
    // The reader is keyed on reading.id and userId; each of the four load states maps either to
    // the chart or to a placeholder.
    when (val load = rememberPersonalBookReader(reading.id, userId).load) {
        PersonalBookLoad.Loading -> ChartLoaderPlaceholder(placeholderTitle, onBack) {
            LoadingOverlay("起局")
        }
        is PersonalBookLoad.Ready -> {
            // A ready book without a chart gets the unavailable message rather than an empty
            // screen.
            val chart = load.presentation.document.chart
            if (chart != null) {
                chartContent(chart, profileTitle, onBack)
            } else {
                ChartLoaderPlaceholder(placeholderTitle, onBack, unavailable)
            }
        }
        is PersonalBookLoad.Upgrading -> {
            // While upgrading, the chart of the original document is shown if there is one; a null
            // original falls through to the placeholder.
            val original = load.original
            val chart = original?.document?.chart
            if (chart != null) {
                chartContent(chart, profileTitle, onBack)
            } else {
                ChartLoaderPlaceholder(placeholderTitle, onBack, unavailable)
            }
        }
        PersonalBookLoad.Unsupported -> ChartLoaderPlaceholder(placeholderTitle, onBack, unavailable)
    }
}

@Composable
private fun ChartLoaderPlaceholder(
    title: String,
    onBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Fills the screen with the theme background so the placeholder covers whatever lies beneath
    // it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeConstants.colorsFor().background),
    ) {
        showTopBar(title = title, onBack = onBack)
        content()
    }
}

/** 免费命盘：命盘下方接主线与命书解锁页脚。 */
@Composable
private fun FreeChart(
    state: AccountViewModel,
    profileId: String,
    profileTitle: String,
    preview: ProfileChartPreview,
    onOpen: () -> Unit,
    onTopicGenerated: (String) -> Unit,
) {
    val user by state.currentUser.collectAsState()
    // The live user's credits win over the balance in the preview; with no user and no preview
    // balance it stays null, which skips the top-up check below.
    val balance = user.let { current -> if (current != null) current.credits else preview.balance }
    val cost = preview.unlockCost
    var prefacing by remember { mutableStateOf(false) }
    // topUp is invoked with a TopicGenerationTarget when credits run short in the preface sheet
    // below.
    val topUp = rememberTopUpResume(state, ChartResultMapper(onTopicGenerated, 0) as (TopicGenerationTarget) -> Unit)
    // Starts as Ready when the preview already has an opening, so no write request is made;
    // otherwise it stays Writing until the effect below finishes.
    var mainline by remember(profileId) {
        mutableStateOf<MainlineState>(
            preview.opening?.let(MainlineState::Ready) ?: MainlineState.Writing,
        )
    }
    val mainlineAttemptState = remember(profileId) { mutableIntStateOf(0) }
    var mainlineAttempt by mainlineAttemptState

    LaunchedEffect(profileId, mainlineAttempt) {
        // An opening already in hand is never rewritten, even when the attempt counter changes.
        if (mainline is MainlineState.Ready) return@LaunchedEffect
        mainline = MainlineState.Writing
        // Any failure other than the existing-personal-book error becomes Failed, which shows a
        // rewrite button in the footer.
        mainline = runCatching { ProfileOpening.write(profileId) }
            .fold(
                onSuccess = MainlineState::Ready,
                onFailure = { cause ->
                    // 已经有这册命书时不再显示主线。
                    if ((cause as? Api.ApiException)?.errorMessage == "existing-personal-book") {
                        MainlineState.Hidden
                    } else {
                        MainlineState.Failed
                    }
                },
            )
    }

    // chartContent receives the footer in its extra slot, followed by a spacer for the navigation
    // bar inset.
    chartContent(
        chart = preview.chart,
        profileTitle = profileTitle,
        onBack = onOpen,
        extra = {
            ProfileChartFooter(
                mainline = mainline,
                cost = cost,
                balance = balance,
                onRetryMainline = ProfileChartSupplier(mainlineAttemptState, 0) as () -> Unit,
                onOpenPreface = { prefacing = true },
            )
            Spacer(modifier = Modifier.navigationBarInset())
        },
    )

    // The sheet's page count is the unlock cost, and its credits are the same balance used for the
    // check below.
    if (prefacing) {
        BookPrefaceSheet(
            kind = BookPrefaceKind.Topic(BookTopic.PERSONAL),
            profileTitle = profileTitle,
            pageCount = cost,
            credits = balance,
            onDismiss = { prefacing = false },
            onConfirm = {
                prefacing = false
                // 余额不够先去充值，充完回来还是这一本命书。
                if (balance != null && balance < cost) {
                    // For example, a balance of 3 with a cost of 5 goes to top-up, while a balance
                    // of 5 with a cost of 5 starts generation straight away.
                    topUp(TopicGenerationTarget(profileId, profileTitle, BookTopic.PERSONAL))
                } else {
                    onTopicGenerated(profileId)
                }
            },
        )
    }
}

@Composable
fun PersonalBookUnlockCard(
    cost: Int,
    balance: Int?,
    onOpen: () -> Unit,
) {
    // Stacks the title, the outline, the price line and a button that opens the preface, spaced by
    // AppDimens.gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeConstants.cornerRadius))
            .background(ElementTheme.cardColor())
            .padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gap),
    ) {
        Text(
            text = BookTopic.PERSONAL.bookTitle,
            style = TextStyles.titleSerif.copy(color = ElementTheme.primaryColor()),
        )
        Text(
            text = PERSONAL_BOOK_OUTLINE,
            style = TextStyles.bodyMedium.copy(color = ElementTheme.secondaryColor()),
        )
        // The price line receives the nullable balance unchanged.
        Text(
            text = ProfileChartPreview.priceLine(cost, balance),
            style = TextStyles.bodySmall.copy(color = ElementTheme.outlineColor()),
        )
        Spacer(modifier = Modifier.height(AppDimens.spacing))
        PersonalBookAction(
            text = "看看会写什么",
            onClick = onOpen,
        )
    }
}

@Composable
fun ProfileChartFooter(
    mainline: MainlineState,
    cost: Int,
    balance: Int?,
    onRetryMainline: () -> Unit,
    onOpenPreface: () -> Unit,
) {
    Column {
        // Each mainline state except Hidden adds a block and a gap above the unlock card, which is
        // always shown.
        when (mainline) {
            MainlineState.Writing -> {
                PersonalBookMainlineFrame(0.dp) {
                    LinearProgressIndicator(Modifier.fillMaxWidth())
                }
                Spacer(modifier = Modifier.height(AppDimens.gap))
            }
            is MainlineState.Ready -> {
                PersonalBookMainline(mainline.opening, 0.dp)
                Spacer(modifier = Modifier.height(AppDimens.gap))
            }
            MainlineState.Failed -> {
                PersonalBookMainlineFrame(0.dp) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 44.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The label colour switches with DarkThemeUtils.isDark().
                        Text(
                            text = "主线暂时没写出来",
                            modifier = Modifier.weight(1f),
                            style = TextStyles.bodyMedium.copy(
                                color = Color(if (DarkThemeUtils.isDark()) 0xFF989993 else 0xFF666863),
                            ),
                        )
                        // Calls onRetryMainline, which FreeChart builds from mainlineAttemptState.
                        TextButton(onClick = onRetryMainline) {
                            Text("重写")
                        }
                    }
                }
                Spacer(modifier = Modifier.height(AppDimens.gap))
            }
            MainlineState.Hidden -> {}
        }
        PersonalBookUnlockCard(
            cost = cost,
            balance = balance,
            onOpen = onOpenPreface,
        )
    }
}

/** ChartResultMapper kind 0: a top-up that resumes a topic's generation hands on its profile. */
internal fun onTopicGenerated(onTopicGenerated: (String) -> Unit, target: TopicGenerationTarget): Any {
    // Forwards only profileId, so the title and topic in the target are dropped; Unit is returned
    // typed as Any.
    onTopicGenerated(target.profileId)
    return Unit
}

/** ProfileChartSupplier kind 0: the opening (mainline) is asked for again. */
internal fun incrementMainlineAttempt(state: MutableIntState): Any {
    // Adds one, so any effect keyed on this counter relaunches; the value means nothing beyond
    // having changed.
    state.intValue += 1
    return Unit
}

/** ProfileChartSupplier kind 1: the chart lookup runs again from Loading. */
internal fun incrementAttempt(state: MutableIntState): Any {
    // Same body as incrementMainlineAttempt; which effect reruns depends only on the state passed
    // in.
    state.intValue += 1
    return Unit
}
