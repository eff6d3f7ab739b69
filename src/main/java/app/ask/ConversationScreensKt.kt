/*
 * Shows every conversation thread of the account, followed by the consultations, with
 * pull-to-refresh, rename and delete dialogs, and a text filter. ConversationScreen collects the
 * thread list from AccountViewModel and asks it to reload. It keeps the consultation list in its
 * own Compose state, which loadThreads fills. A long press on a ThreadItem opens its menu;
 * choosing rename or delete stores that thread in a target state, which brings up ThreadTitle or
 * ThreadMenu. Confirming runs the ViewModel call in a coroutine, and any failure lands in a
 * dismissible banner.
 */
@file:JvmName("ConversationScreensKt")

package app.ask

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox as RefreshableBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.AccountViewModel
import app.chart.ChartConverter
import app.components.ErrorBanner as NoticeBanner
import app.components.TopBar as ReaderTopBar
import app.net.AskThread
import app.net.ConsultationSummary
import app.net.Consultations
import app.net.SessionIdProvider
import app.theme2.Dimens as AppDimens
import app.theme2.TextStyles as ReaderTextStyles
import androidx.compose.foundation.LocalIndication
import app.theme2.isDarkTheme
import app.theme2.appColors as readerColors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A null or blank query shows both lists in full; otherwise each list is cut down by a
 * case-sensitive substring match. onSelect and onDeleted receive a thread's threadId, and
 * onDeleted runs only after a delete has succeeded. onBack is wired to both the system back
 * gesture and the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationScreen(
    state: AccountViewModel,
    query: String?,
    onSelect: (String) -> Unit,
    onDeleted: (String) -> Unit,
    onBack: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Collected as Compose state, so the list recomposes each time the ViewModel publishes a new
    // thread list.
    val threads by state.threadList.collectAsState()
    val threadsLoaded by state.threadsLoaded.collectAsState()
    // While the thread list is loading and still empty, cached readings stand in as their main threads.
    var draftMode by remember { mutableStateOf(false) }
    // A non-null target keeps its dialog in the composition, and setting it back to null removes
    // that dialog.
    val renameTarget = remember { mutableStateOf<AskThread?>(null) }
    val deleteTarget = remember { mutableStateOf<AskThread?>(null) }
    // Holds the latest rename or delete error; the banner shows it until it is set back to null.
    val message = remember { mutableStateOf<String?>(null) }
    var refreshing by remember { mutableStateOf(false) }
    // These three states belong to this screen and are passed to loadThreads as MutableState, so
    // the suspend function can write them directly.
    val consultations = remember { mutableStateOf<List<ConsultationSummary>>(emptyList()) }
    val consultLoading = remember { mutableStateOf(true) }
    val consultError = remember { mutableStateOf<String?>(null) }

    // Sends the system back gesture to onBack instead of the default back dispatch.
    BackHandler(onBack = onBack)
    // The first refresh must finish before draftMode drops. The finally clears it even when
    // loadChatThreads throws, but then the exception skips loadThreads.
    LaunchedEffect(Unit) {
        draftMode = true
        try {
            state.loadChatThreads()
        } finally {
            draftMode = false
        }
        // Consultations start loading only after loadChatThreads has returned normally.
        loadThreads(consultLoading, consultations, consultError)
    }

    // Each placeholder gets the main-thread id of its reading and kind "main". As a result,
    // ThreadItem offers neither rename (kind is not "ask") nor delete (kind is "main") for it.
    val shown: List<AskThread> = if (draftMode && threads.isEmpty()) {
        state.readingList.value.map { readingRow ->
            AskThread(
                id = AskThread.mainThreadId(readingRow.id),
                readingId = readingRow.id,
                readingTitle = readingRow.title,
                readingKind = readingRow.kind,
                kind = "main",
                title = "既往续问",
                created = readingRow.created,
            )
        }
    } else {
        threads
    }

    // The thread is read into a local value, so the lambdas below keep that thread even after
    // renameTarget is cleared.
    val renaming = renameTarget.value
    if (renaming != null) {
        ThreadTitle(
            renaming,
            onDismiss = { renameTarget.value = null },
            onConfirm = { newTitle ->
                renameTarget.value = null
                scope.launch {
                    try {
                        state.renameThread(renaming, newTitle)
                    } catch (exception: CancellationException) {
                        throw exception
                    } catch (exception: Exception) {
                        message.value = exception.message
                    }
                }
            }
        )
    }

    val deleting = deleteTarget.value
    if (deleting != null) {
        ThreadMenu(
            deleting,
            onDismiss = { deleteTarget.value = null },
            onConfirm = {
                deleteTarget.value = null
                scope.launch {
                    try {
                        state.deleteThread(deleting)
                        // This runs only when deleteThread returned without throwing, so the
                        // caller never hears of a delete that failed.
                        onDeleted(deleting.threadId)
                    } catch (exception: CancellationException) {
                        throw exception
                    } catch (exception: Exception) {
                        message.value = exception.message
                    }
                }
            }
        )
    }

    Column(Modifier.fillMaxSize().background(readerColors().background)) {
        ReaderTopBar("全部对话", onBack)
        val error = consultError.value
        if (error != null) {
            Box(Modifier.padding(horizontal = AppDimens.screenHorizontal)) {
                // The banner action for a consultation error hands the three consultation states
                // to refreshSharedState.
                NoticeBanner(error, {
                    scope.launch { refreshSharedState(consultLoading, consultations, consultError) }
                })
            }
        }
        val notice = message.value
        if (notice != null) {
            Box(Modifier.padding(horizontal = AppDimens.screenHorizontal)) {
                // Dismissing this banner only clears the message; nothing is retried.
                NoticeBanner(notice, { message.value = null })
            }
        }
        RefreshableBox(
            isRefreshing = refreshing,
            onRefresh = {
                scope.launch {
                    // The spinner is driven by this flag alone, so it is set inside the coroutine
                    // for the duration of both reloads.
                    refreshing = true
                    try {
                        state.loadChatThreads()
                        loadThreads(consultLoading, consultations, consultError)
                    } finally {
                        refreshing = false
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
        ) {
            // The filter uses thread.title as stored, while ThreadItem may show readingTitle
            // instead, as worked out in its title rules.
            val visible = if (query.isNullOrBlank()) shown else shown.filter { it.title.contains(query) }
            LazyColumn(Modifier.fillMaxSize()) {
                items(visible) { thread ->
                    ThreadItem(
                        thread = thread,
                        badge = null,
                        onOpen = { onSelect(thread.threadId) },
                        onRename = if (thread.kind == "ask") {
                            { renameTarget.value = thread }
                        } else {
                            null
                        },
                        onDelete = { deleteTarget.value = thread },
                    )
                }
                // The consultations follow the threads; a row opens its consultation through the
                // shell's pending link, as a deep link to it does.
                val consulted = if (query.isNullOrBlank()) consultations.value else consultations.value.filter { it.displayQuestion.contains(query) }
                items(consulted) { consultation ->
                    ConsultationItem(consultation) { state.pendingLink.value = app.account.Consultation(app.net.ConsultationRoute(consultation.id)) }
                }
            }
        }
    }
}

/**
 * Draws one thread row: its display title, a summary line of time and reading, an optional badge
 * and an arrow. A tap calls onOpen, and a long press opens a menu whose items depend on onRename
 * and thread.kind.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ThreadItem(
    thread: AskThread,
    badge: String?,
    onOpen: () -> Unit,
    onRename: (() -> Unit)?,
    onDelete: () -> Unit,
) {
    var menu by remember { mutableStateOf(false) }
    // Daily threads always show the reading title behind a fixed prefix. The other kinds show
    // their own trimmed title only when the thread is an "ask" thread with a title of its own.
    val title = if (thread.kind == "daily") {
        "日签簿 · " + thread.readingTitle
    } else {
        val trimmed = thread.title.trim()
        // For example, an "ask" thread titled "  新的续问 " trims to a default title and so falls back
        // to readingTitle. A "main" thread always falls back to readingTitle, whatever its title
        // says.
        if (thread.kind != "ask" || trimmed.isEmpty() || trimmed == "续问" || trimmed == "新的续问") {
            thread.readingTitle
        } else {
            trimmed
        }
    }
    // updated is in seconds, hence the multiply by 1000, and 0 or below means no time is shown.
    // The day comparison uses yyyyMMdd in the device time zone, so a thread from earlier today
    // reads 今天 and any other day reads like 3月5日.
    val time = thread.updated.takeIf { it > 0 }?.let {
        val d = SimpleDateFormat("yyyyMMdd", Locale.US)
        val today = d.format(Date(System.currentTimeMillis()))
        if (d.format(Date(it * 1000)) == today) "今天" else SimpleDateFormat(
            "M月d日",
            Locale.CHINA
        ).format(
            Date(it * 1000)
        )
    }
    // The label appears only for "ask" threads with a non-empty readingTitle, but its text comes
    // from ChartConverter.readingOf rather than from readingTitle itself.
    val readingLabel = thread.readingTitle.takeIf { thread.kind == "ask" && it.isNotEmpty() }?.let {
        val reading = ChartConverter.readingOf(thread)
        if (reading.kind == "report" && reading.title.endsWith(" · 整体气象")) {
            // The suffix " · 整体气象" is exactly seven characters, so a report titled "X · 整体气象" is
            // shortened to "X".
            reading.title.dropLast(7)
        } else {
            reading.title
        }
    }
    // Missing parts are skipped, giving for example "今天 · X", just "X", or an empty string, which
    // hides the caption.
    val summary = listOfNotNull(time, readingLabel).joinToString(" · ")
    Box {
        Row(
            Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = LocalIndication.current,
                    onLongClick = { menu = true },
                    onClick = onOpen,
                )
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title, maxLines = 2, style = ReaderTextStyles.title.withColor(readerColors().textPrimary))
                if (summary.isNotEmpty()) {
                    Text(
                        summary,
                        maxLines = 1,
                        style = ReaderTextStyles.caption.withColor(
                            if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)
                        )
                    )
                }
            }
            if (badge != null) {
                Text(badge, style = ReaderTextStyles.sectionLabel.withColor(readerColors().accent))
            }
            Text(
                "→",
                style = TextStyle(
                    color = if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    letterSpacing = 0.sp,
                    lineHeight = 15.2.sp,
                )
            )
        }
        // The menu is anchored to the row through the shared Box, and every item closes it before
        // running its action.
        DropdownMenu(
            expanded = menu,
            onDismissRequest = { menu = false },
            containerColor = Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF),
        ) {
            if (onRename != null) DropdownMenuItem(
                text = { Text("重命名") },
                onClick = {
                    menu = false
                    onRename()
                },
                leadingIcon = { Text("✎") })
            // Main threads can never be deleted from this menu, whatever the caller passes as
            // onDelete.
            if (thread.kind != "main") DropdownMenuItem(
                text = { Text("删除") },
                onClick = {
                    menu = false
                    onDelete()
                },
                leadingIcon = { Text("✕") })
        }
    }
}

/**
 * Confirmation dialog for the delete flow. The button and texts come from ClearButtonContent and
 * ClearConfirmContent, which are told whether the thread is an "ask" thread; index 0 fills the
 * title slot and 1 fills the body.
 */
@Composable
private fun ThreadMenu(
    thread: AskThread,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val isAsk = thread.kind == "ask"
    val containerColor = Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { with(ClearButtonContent(isAsk)) { ClearButton() } }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        title = { ClearConfirmContent(0, isAsk) },
        text = { ClearConfirmContent(1, isAsk) },
        containerColor = containerColor,
    )
}

/**
 * Rename dialog that edits a local copy of the title and hands the text to onConfirm exactly as
 * typed: untrimmed, and possibly empty.
 */
@Composable
private fun ThreadTitle(
    thread: AskThread,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // The dialog leaves the composition whenever renameTarget is cleared, so each time it opens
    // this state starts again from that thread's current title.
    val shown = remember { mutableStateOf(thread.title) }
    val containerColor = Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(shown.value) }) { Text("确定") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        title = { Text("重命名") },
        text = {
            OutlinedTextField(
                value = shown.value,
                onValueChange = { shown.value = it },
                singleLine = true,
            )
        },
        containerColor = containerColor,
    )
}

/**
 * Fetches the consultation summaries with Consultations.list and writes either the list or an
 * error message into the states passed in. Cancellation propagates to the caller.
 */
internal suspend fun loadThreads(
    loading: MutableState<Boolean>,
    threads: MutableState<List<ConsultationSummary>>,
    error: MutableState<String?>
) {
    // Results that arrive after the session changed are dropped.
    val generation = SessionIdProvider.current()
    // loading is true for the whole call and reset in finally on success, failure, cancellation,
    // or a result dropped because the session changed.
    loading.value = true
    try {
        val loadedThreads = Consultations.list()
        if (generation == SessionIdProvider.current()) {
            threads.value = loadedThreads
            // A successful load also clears any earlier error, which removes the consultation
            // banner.
            error.value = null
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        if (generation == SessionIdProvider.current()) {
            // A null exception message falls back to a fixed notice, so the banner never shows an
            // empty text.
            error.value = exception.message ?: "咨询记录暂时未能读取"
        }
    } finally {
        loading.value = false
    }
}

/** A consultation in the list: its question, and its profile with 咨询 and the answering or retry mark. */
@Composable
private fun ConsultationItem(consultation: ConsultationSummary, onOpen: () -> Unit) {
    // The whole row is the click target, and onOpen comes from the caller.
    Column(
        Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(consultation.displayQuestion, maxLines = 2, style = ReaderTextStyles.title.withColor(readerColors().textPrimary))
        // Queued and running consultations get the answering suffix, failed ones the retry suffix.
        val suffix = when (consultation.status) { "queued", "running" -> " · 回答中"; "failed" -> " · 待重试"; else -> "" }
        Text(
            "${consultation.profileTitle} · 咨询$suffix",
            style = ReaderTextStyles.caption.withColor(if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863)),
        )
    }
}
