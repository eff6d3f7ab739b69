package com.welnorio.app.books

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.account.AccountViewModel
import app.bazi.createArchiveScreen
import app.books.ui.WritingScreen
import app.concern.ConcernScreen
import app.concern.ProfileEventsScreen
import androidx.compose.material3.OutlinedTextField
import app.net.Api
import app.net.PeriodicBooks
import app.net.PeriodicBookSummary
import app.net.ProfileSummary
import java.net.URLEncoder
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import systemui.screenTopInset
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.coroutines.cancellation.CancellationException

/**
 * The shelf (命书) of the BOOKS tab: the account's readings, newest first. A tap opens a reading;
 * each book's menu renames it, opens its follow-up thread or deletes it (after a confirm).
 */
@Composable
fun BooksScreen(
    state: AccountViewModel,
    onOpenReading: (Reading) -> Unit,
    onOpenThread: (String, Int?) -> Unit,
    onOpenTopic: (String, BookTopic) -> Unit = { _, _ -> },
    onOpenChart: () -> Unit = {},
) {
    val palette = currentInkPalette()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val readings by state.readingList.collectAsState()
    val loaded by state.readingsLoaded.collectAsState()
    val recentId by state.selectedReadingId.collectAsState()
    var renaming by remember { mutableStateOf<Reading?>(null) }
    val queryState = remember { mutableStateOf("") }
    var query by queryState
    val deletingState = remember { mutableStateOf<Reading?>(null) }
    var deleting by deletingState
    // The last rename/delete failure, shown above the list until the next action.
    val actionError = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) { state.loadReadings(force = false) }
    val actions = BookShelfMenuActions(
        onRename = { renaming = it as Reading },
        onFollowup = { onOpenThread(state.mainThreadFor(it as Reading).threadId, null) },
        onChat = { onOpenThread(state.mainThreadFor(it as Reading).threadId, null) },
        onDelete = FollowupGroupKeySetter(deletingState, 10) as (Any?) -> Any?,
    )
    // The annual and monthly books of the dashboard's profile, from its shelf; a tapped one opens
    // PeriodicScreen in place of the list (a book not written yet shows its preface first).
    // The profile the shelf shows: one opened from the profile row (or just created), else the dashboard's.
    val openedProfile = remember { mutableStateOf<ProfileSummary?>(null) }
    val profile = openedProfile.value ?: state.dashboardState.collectAsState().value?.profile
    val user by state.currentUser.collectAsState()
    var periodicBooks by remember { mutableStateOf<PeriodicBooks?>(null) }
    var periodic by remember { mutableStateOf<Pair<Boolean, Int?>?>(null) }
    val periodicPreface = remember { mutableStateOf<PeriodicPrefaceTarget?>(null) }
    val discovery = remember { AnnualBookDiscoveryStore(context) }
    // The refresh control reloads the readings, the profiles and the opened profile's summary
    // (launchShelfRefresh), then the profile's shelf again (shelfVersion).
    val refreshing = remember { mutableStateOf(false) }
    val profilesLoading = remember { mutableStateOf(false) }
    val profileError = remember { mutableStateOf<String?>(null) }
    val profileSummaries = remember { mutableStateOf<List<ProfileSummary>>(emptyList()) }
    val profileTotal = remember { mutableStateOf(0) }
    val selectedSummary = remember { mutableStateOf<ProfileSummary?>(null) }
    val selectedSummaryError = remember { mutableStateOf<String?>(null) }
    var shelfVersion by remember { mutableStateOf(0) }
    // The profile's topic books (BookTopic.fetchShelf): the ones written and the ones offered to write.
    var topicShelf by remember { mutableStateOf<BookTopic.Companion.Shelf?>(null) }
    val topicPrefaceState = remember { mutableStateOf<BookTopic?>(null) }
    var topicPreface by topicPrefaceState
    // The account's profiles in a row above the shelf (BookScreenActionThunk → launchProfileRefresh).
    LaunchedEffect(Unit) { BookScreenActionThunk(scope, profilesLoading, profileError, profileSummaries, profileTotal).invoke() }
    // A profile job asked from the shelf (BooksScreenStateThunk): its chart, concerns or life events.
    val profileJob = remember { mutableStateOf<Pair<ShelfProfileJob, ProfileSummary>?>(null) }
    val creatingProfile = remember { mutableStateOf(false) }
    // 生成八字命书 (the WritingScreen) open in place of the shelf: a book written from a typed birth record.
    val writingBook = remember { mutableStateOf(false) }
    LaunchedEffect(profile?.id, periodic, shelfVersion) {
        if (profile != null && periodic == null) {
            periodicBooks = fetchPeriodicBooks(profile.id)
            topicShelf = BookTopic.fetchShelf(profile.id)
        }
    }
    // A priced book the balance does not cover goes to the top-up first (its preface says so). Back from it
    // with the balance reloaded: a profile without its personal book has that written first (the periodic
    // books rest on it) and opens it; one with it opens the periodic book it was after once the balance covers it,
    // or else writes the topic book it was after.
    var pendingPeriodic by remember { mutableStateOf<Pair<Pair<Boolean, Int?>, Int>?>(null) }
    val topUp = rememberTopUpResume(state) { target ->
        val wanted = pendingPeriodic
        pendingPeriodic = null
        val personal = findPersonalReading(target.profileId, state.readingList.value, null, keepPlaceholder = false)
        if (personal == null || wanted == null) onOpenTopic(target.profileId, target.topic)
        else if (wanted != null && state.creditBalance >= wanted.second) periodic = wanted.first
    }
    // The monthly books of the profile read so far (MonthlyBookHistoryScreen) open in place of the list.
    var history by remember { mutableStateOf(false) }
    if (history && profile != null) {
        MonthlyBookHistoryScreen(profile.id) { history = false }
        return
    }
    // A profile created here (createArchiveScreen) is opened on the shelf (BooksScreenActionHandler).
    if (creatingProfile.value) {
        createArchiveScreen({ creatingProfile.value = false }) { created ->
            BooksScreenActionHandler(
                scope, creatingProfile, openedProfile, state, profilesLoading, profileError, profileSummaries, profileTotal, 1,
            ).invoke(created)
        }
        return
    }
    // The written book is paid from the credits, so the account is reloaded on leaving; 进入阅读 opens it in the reader.
    if (writingBook.value) {
        WritingScreen({
            writingBook.value = false
            scope.launch { state.loadCurrentUser() }
        }) { savedId ->
            scope.launch {
                state.loadCurrentUser()
                state.refreshReadings(reset = true)
                state.findReading(savedId)?.let {
                    writingBook.value = false
                    onOpenReading(it)
                }
            }
        }
        return
    }
    profileJob.value?.let { (job, jobProfile) ->
        when (job) {
            ShelfProfileJob.LIFE_EVENTS -> {
                ProfileEventsScreen(state, jobProfile.id, { profileJob.value = null }, null, null)
                return
            }
            ShelfProfileJob.CONCERNS -> {
                ConcernScreen(state, { profileJob.value = null }, initialProfileId = jobProfile.id)
                return
            }
            ShelfProfileJob.CHART, ShelfProfileJob.TOPIC -> LaunchedEffect(job, jobProfile) {
                profileJob.value = null
                if (job == ShelfProfileJob.CHART) onOpenChart()
            }
        }
    }
    val shelfItem = ShelfSummaryItem(discovery, user?.email.orEmpty(), { _, year -> periodic = true to year }, { annual, _ -> periodic = annual to null }, profile, periodicPreface)
    periodic?.let { (annual, year) ->
        if (profile != null) {
            // A periodic book is paid on its first read: the account is reloaded on leaving it.
            PeriodicScreen(annual, profile.id, {
                periodic = null
                scope.launch { state.loadCurrentUser() }
            }, year)
            return
        }
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.screenTopInset().fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "命书",
                Modifier.weight(1f).padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
                style = TextStyles.titleMedium.withColor(palette.textPrimary),
            )
            TextButton(
                onClick = {
                    scope.launchShelfRefresh(
                        refreshing, state, profilesLoading, profileError, profileSummaries, profileTotal,
                        profile, selectedSummary, selectedSummaryError,
                    ) { shelfVersion++ }
                },
                enabled = !refreshing.value,
            ) { Text(if (refreshing.value) "刷新中…" else "刷新") }
        }
        // The profile's actions: its chart (with the personal book's preview and unlock) and the topic
        // books not written yet, each through its preface.
        // The account's profiles: a tap opens one on the shelf (BooksScreenSupplier → openProfile); 新建档案
        // creates one.
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = Dimens.screenHorizontal)) {
            profileSummaries.value.forEach { summary ->
                TextButton(onClick = { BooksScreenSupplier({ opened: ProfileSummary -> openedProfile.value = opened }, summary, 0).invoke() }) {
                    Text(summary.title, style = TextStyles.bodyMedium.withColor(if (summary.id == profile?.id) palette.accent else palette.textSecondary))
                }
            }
            TextButton(onClick = { creatingProfile.value = true }) { Text("新建档案") }
            TextButton(onClick = { writingBook.value = true }) { Text("生成八字命书") }
        }
        if (profile != null) {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = Dimens.screenHorizontal)) {
                TextButton(onClick = { BooksScreenStateThunk(profile, profileJob, 0).invoke() }) { Text("${profile.title}的命盘") }
                TextButton(onClick = { BooksScreenStateThunk(profile, profileJob, 1).invoke() }) { Text("关注") }
                TextButton(onClick = { BooksScreenStateThunk(profile, profileJob, 2).invoke() }) { Text("人生事件") }
                topicShelf?.let { shelf ->
                    BookTopic.offered(shelf.blocked, shelf.generated.keys)
                        .filter { it != BookTopic.PERSONAL && it !in shelf.generated }
                        .forEach { topic ->
                            TextButton(onClick = { BookScreenActionThunk(null, { r: Reading -> onOpenReading(r) }, profile, topic, topicPrefaceState).invoke() }) {
                                Text("写${topic.bookTitle}")
                            }
                        }
                }
            }
        }
        // The shelf's search: the books whose title holds the query.
        OutlinedTextField(
            query, FollowupGroupKeySetter(queryState, 4) as (String) -> Unit, Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal),
            singleLine = true, label = { Text("搜索命书") },
        )
        actionError.value?.let {
            Text(it, Modifier.padding(horizontal = Dimens.screenHorizontal), style = TextStyles.bodyMedium.withColor(palette.danger))
        }
        if (loaded && readings.isEmpty()) {
            Text(
                "书架上还没有书。",
                Modifier.padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
                style = TextStyles.bodyMedium.withColor(palette.textSecondary),
            )
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            periodicBooks?.toList()?.filterNotNull()?.forEach { key(it.getShelfIdentity()) { shelfItem(it) } }
            if (periodicBooks?.monthly?.resolveLoadState() == "ready") {
                TextButton(onClick = { history = true }, Modifier.padding(horizontal = Dimens.screenHorizontal)) { Text("往期月册") }
            }
            readings.filter { query.isBlank() || query.trim() in it.title }.sortedByDescending { it.created }.forEach { reading ->
                key(reading.id) {
                    BookRow(reading, BookShelfSelection.topicStatus(reading, recentId), { ReadingThunk({ r: Reading -> onOpenReading(r) }, reading, 0).invoke() }, actions)
                }
            }
        }
    }
    periodicPreface.value?.let { target ->
        BookPrefaceSheet(target.kind, target.profileTitle, target.cost, user?.credits, { periodicPreface.value = null }) {
            periodicPreface.value = null
            val credits = user?.credits
            if (profile != null && credits != null && credits < target.cost) {
                pendingPeriodic = ((target.kind is BookPrefaceKind.Annual) to (target.kind as? BookPrefaceKind.Annual)?.year) to target.cost
                topUp(TopicGenerationTarget(profile.id, profile.title, BookTopic.PERSONAL))
            } else AnnualPrefaceThunk(target, periodicPreface, 1).invoke()
        }
    }
    topicPreface?.let { topic ->
        BookPrefaceSheet(BookPrefaceKind.Topic(topic), profile?.title.orEmpty(), TOPIC_BOOK_COST, user?.credits, { topicPreface = null }) {
            topicPreface = null
            val credits = user?.credits
            if (profile == null) return@BookPrefaceSheet
            // A balance short of the book's price goes to the top-up first; back from it the book is written.
            if (credits != null && credits < TOPIC_BOOK_COST) topUp(TopicGenerationTarget(profile.id, profile.title, topic))
            else BooksScreenFunction1(onOpenTopic, 1).invoke(TopicGenerationTarget(profile.id, profile.title, topic))
        }
    }
    renaming?.let { book ->
        RenameBookDialog(book, { renaming = null }) { title ->
            scope.launch { renameBookAndRefresh(book, title, state, actionError) }
        }
    }
    deleting?.let { book ->
        DeleteReadingDialog(book, { deleting = null }) {
            scope.launch { deleteBookAndRefresh(book, context, state, actionError) }
        }
    }
}

/** The price of a topic book, in credits. */
private const val TOPIC_BOOK_COST = 100

/**
 * Refreshes the shelf in the background: the readings, the profiles and [openedProfile]'s summary
 * (refreshShelf, with [refreshing] set meanwhile); then [onDone].
 */
internal fun CoroutineScope.launchShelfRefresh(
    refreshing: MutableState<Boolean>,
    state: AccountViewModel,
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
    openedProfile: ProfileSummary?,
    selectedSummary: MutableState<ProfileSummary?>,
    selectedSummaryError: MutableState<String?>,
    onDone: () -> Unit,
): Job = launch {
    refreshShelf(refreshing, state, loading, profileError, profileSummaries, profileTotal, openedProfile, selectedSummary, selectedSummaryError)
    onDone()
}

/** The periodic books on [profileId]'s shelf (GET /api/profile-shelf); null when the shelf can't be read. */
private suspend fun fetchPeriodicBooks(profileId: String): PeriodicBooks? = runCatching {
    Api.fetch("/api/profile-shelf?profileId=${URLEncoder.encode(profileId, "UTF-8")}")["periodicBooks"]
        ?.let { Api.json.decodeFromJsonElement(PeriodicBooks.serializer(), it) }
}.onFailure { if (it is CancellationException) throw it }.getOrNull()

/** Confirms deleting [reading] from the shelf; [onConfirm] runs once the dialog has closed. */
@Composable
fun DeleteReadingDialog(reading: Reading, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("删除《${reading.title}》？") },
        text = { Text("删除后这册书和它的书签都不再保留。") },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onConfirm()
            }) { Text("删除") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

// The shelf's glue targets (BooksScreenSupplier, ReadingThunk, BooksScreenFunction1, BooksScreenStateThunk,
// BookScreenActionThunk, BooksScreenActionHandler call them). Each answers Unit as an object, which the
// glue's invoke returns.

/** A job the shelf offers on one profile, kept in the screen's state until the screen opens it. */
enum class ShelfProfileJob { CHART, CONCERNS, LIFE_EVENTS, TOPIC }

/** Opens [profile] on the shelf through [open]. */
fun openProfile(open: (ProfileSummary) -> Unit, profile: ProfileSummary): Any {
    open(profile)
    return Unit
}

/** Runs [action] with [profile]'s id. */
fun invokeWithProfileId(action: (String) -> Unit, profile: ProfileSummary): Any {
    action(profile.id)
    return Unit
}

/** Opens [reading] through [open]. */
fun openReading(open: (Reading) -> Unit, reading: Reading): Any {
    open(reading)
    return Unit
}

/** Tells [onClick] that [reading] was tapped. */
fun notifyReadingClicked(onClick: (Reading) -> Unit, reading: Reading): Any {
    onClick(reading)
    return Unit
}

/** Starts the personal book of [profileId] through [openTopic]. */
fun openPersonalTopic(openTopic: (String, BookTopic) -> Unit, profileId: String): Any {
    openTopic(profileId, BookTopic.PERSONAL)
    return Unit
}

/** Starts writing [target]'s topic book through [openTopic]. */
internal fun startTopicGeneration(openTopic: (String, BookTopic) -> Unit, target: TopicGenerationTarget): Any {
    openTopic(target.profileId, target.topic)
    return Unit
}

/** Asks the shelf to open [profile]'s chart. */
fun openChart(profile: ProfileSummary, job: MutableState<Pair<ShelfProfileJob, ProfileSummary>?>): Any {
    job.value = ShelfProfileJob.CHART to profile
    return Unit
}

/** Asks the shelf to open [profile]'s concerns. */
fun openConcerns(profile: ProfileSummary, job: MutableState<Pair<ShelfProfileJob, ProfileSummary>?>): Any {
    job.value = ShelfProfileJob.CONCERNS to profile
    return Unit
}

/** Asks the shelf to open [profile]'s life events. */
fun openLifeEvents(profile: ProfileSummary, job: MutableState<Pair<ShelfProfileJob, ProfileSummary>?>): Any {
    job.value = ShelfProfileJob.LIFE_EVENTS to profile
    return Unit
}

/** Asks the shelf to start a topic book of [profile]. */
fun startTopicGeneration(profile: ProfileSummary, job: MutableState<Pair<ShelfProfileJob, ProfileSummary>?>): Any {
    job.value = ShelfProfileJob.TOPIC to profile
    return Unit
}

/** Reloads the account's profiles (their list and count) in [scope]. */
fun launchProfileRefresh(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
): Any = scope.launch { reloadProfilesFromScreen(loading, profileError, profileSummaries, profileTotal) }

/** A topic of [profile] whose book is on the shelf ([reading]) opens it; otherwise its preface shows. */
fun startPersonalTopic(
    reading: Reading?,
    open: (Reading) -> Unit,
    profile: ProfileSummary?,
    topic: BookTopic,
    preface: MutableState<BookTopic?>,
): Any {
    if (reading != null) open(reading) else if (profile != null) preface.value = topic
    return Unit
}

/**
 * The preface of [target]'s topic book is confirmed: it closes, and a balance ([credits]) short of the
 * book's price goes to the top-up first ([topUp]); otherwise the book is written ([openTopic]).
 */
internal fun confirmTopicTarget(
    topUp: (TopicGenerationTarget) -> Unit,
    target: TopicGenerationTarget,
    openTopic: (String, BookTopic) -> Unit,
    preface: MutableState<BookTopic?>,
    credits: MutableState<Int?>,
): Any {
    preface.value = null
    val balance = credits.value
    if (balance != null && balance < TOPIC_BOOK_COST) topUp(target) else openTopic(target.profileId, target.topic)
    return Unit
}

/**
 * A profile created from the shelf: the form closes, the profile list is reloaded with it and the
 * account's profiles too; the shelf then opens the new profile.
 */
fun openCreatedProfileDefault(
    scope: CoroutineScope,
    creating: MutableState<Boolean>,
    openedProfile: MutableState<ProfileSummary?>,
    state: AccountViewModel,
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
    profile: ProfileSummary,
): Any {
    openedProfile.value = profile
    return openCreatedProfileInProfiles(scope, creating, openedProfile, state, loading, profileError, profileSummaries, profileTotal, profile)
}

/** A profile created from the shelf: the form closes and the profile lists are reloaded with it. */
fun openCreatedProfileInProfiles(
    scope: CoroutineScope,
    creating: MutableState<Boolean>,
    openedProfile: MutableState<ProfileSummary?>,
    state: AccountViewModel,
    loading: MutableState<Boolean>,
    profileError: MutableState<String?>,
    profileSummaries: MutableState<List<ProfileSummary>>,
    profileTotal: MutableState<Int>,
    profile: ProfileSummary,
): Any {
    creating.value = false
    scope.launch {
        reloadProfilesFromScreen(loading, profileError, profileSummaries, profileTotal)
        state.reloadProfiles(true)
    }
    return Unit
}

/** A periodic book's preface confirmed: closes the sheet, then opens the book. */
internal fun dismissAndOpenPeriodic(target: PeriodicPrefaceTarget, preface: MutableState<PeriodicPrefaceTarget?>): Any =
    openPrefaceAndClear(target, preface)

/** Opens a periodic book from its shelf tile: an annual one ([annual]) for its [year], else the monthly one. */
fun selectOpenAction(
    annual: Boolean,
    onOpenAnnual: (String?, Int?) -> Unit,
    summary: PeriodicBookSummary,
    year: Int?,
    onOpenPeriodic: (Boolean, String?) -> Unit,
): Any {
    if (annual) onOpenAnnual(summary.profileId, year)
    else onOpenPeriodic(false, summary.profileId)
    return Unit
}

/** A confirmed dialog ([shown]) closes, then its [action] runs. */
fun confirmThenInvoke(action: () -> Unit, shown: MutableState<Boolean>): Any {
    shown.value = false
    action()
    return Unit
}

/** KeyedValueAction's other kinds: hands a keyed choice ([key] and its [index]) to [onChoice]. */
internal fun applyProfileAesthetic(onChoice: (String, Int) -> Unit, key: String, index: Int): Any {
    onChoice(key, index)
    return Unit
}

/** Keeps where the shelf's content lies on screen ([coordinates] as laid out). */
internal fun setContentCoords(content: MutableState<LayoutCoordinates?>, coordinates: LayoutCoordinates): Any {
    content.value = coordinates
    return Unit
}

/** Keeps where the shelf's topic books lie on screen ([coordinates] as laid out). */
internal fun setTopicsCoords(topics: MutableState<LayoutCoordinates?>, coordinates: LayoutCoordinates): Any {
    topics.value = coordinates
    return Unit
}

/** The shelf search field's edit: the query as typed. */
internal fun setQuery(query: MutableState<String>, typed: String): Any {
    query.value = typed
    return Unit
}

/** Keeps the reading picked on the shelf. */
internal fun setSelectedReading(selected: MutableState<Reading?>, reading: Reading): Any {
    selected.value = reading
    return Unit
}

/** A book's 删除 in its menu: the reading waits for the confirm dialog. */
internal fun setDeleteReading(deleting: MutableState<Reading?>, reading: Reading): Any {
    deleting.value = reading
    return Unit
}
