package app.ask

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.account.AccountViewModel
import app.account2.AbstractValueDecoder.Companion.FollowUpQuestionPanel
import app.chart.ChartConverter
import app.net.AskThread
import app.theme2.Dimens
import androidx.compose.ui.Modifier

/**
 * The ask panel's thread: the panel's target route (resolved from the readings when none is set),
 * shown by [FollowupRepository.ReadingAskScreen]. Once a question lands the panel follows the saved
 * thread and it becomes the active Q&A thread.
 */
@Composable
fun AskPanelThread(state: AccountViewModel, onOpenChart: () -> Unit, onOpenConversations: () -> Unit = {}) {
    val route by state.panelTarget.collectAsState()
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { loadConsultation(state, scope, loading) }
    val target = route
    if (target == null) {
        FollowUpQuestionPanel({ state.dismissAiPanel() }) { Text(if (loading.value) "正在取续问…" else "还没有可以问的书。") }
        return
    }
    // A starter chip puts its question here, and so into the question field.
    val draft = remember { mutableStateOf(AskDraft()) }
    FollowupRepository.ReadingAskScreen(
        state, target.thread, draft.value.text.ifEmpty { target.draft.orEmpty() }, target.quote, onOpenChart, target.reading,
        { state.dismissAiPanel() },
        { saved ->
            state.panelTarget.value = state.panelTarget.value?.takeIf { it.thread.id == saved.id }?.copy(thread = saved) ?: state.panelTarget.value
            state.activeQaThread.value = saved
        },
        { state.dismissAiPanel() },
        true,
        { state.panelTarget.value = state.panelTarget.value?.withoutDraft() },
        target.thread.displayTitle(),
        { AskPanelHeader(state, target, draft, onOpenConversations) },
    )
}

/**
 * Above the panel's thread: 全部对话 (the conversation list), then the quick chips (askChipsItem):
 * continue the last thread or today's daily card (the panel turns to that thread), or a starter
 * question (ReflectionPrompts) put into the question field.
 */
@Composable
private fun AskPanelHeader(state: AccountViewModel, route: AskRoute, draft: MutableState<AskDraft>, onOpenConversations: () -> Unit) {
    TextButton(onClick = onOpenConversations, modifier = Modifier.padding(horizontal = Dimens.screenHorizontal)) {
        Text("全部对话")
    }
    val threads by state.threadList.collectAsState()
    val dashboard by state.dashboardState.collectAsState()
    val threadsState = remember { mutableStateOf(threads) }.apply { value = threads }
    val dashboardState = remember { mutableStateOf(dashboard) }.apply { value = dashboard }
    val targetState = remember { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST")
    val chips = askChipsItem(
        route.thread, route.reading, { state.panelTarget.value = it }, ReflectionPrompts.prompts as List<AskStarter>, true,
        state, targetState, threadsState, dashboardState, LocalContext.current, draft,
    )
    LazyColumn { item(content = chips) }
}

/**
 * The thread [threadId] over the shell: a listed thread, else a reading's main or daily thread
 * (a placeholder until its first round), else the thread list is loaded to find it.
 */
@Composable
fun ThreadOverlayThread(state: AccountViewModel, threadId: String, onClose: () -> Unit) {
    val threads by state.threadList.collectAsState()
    val readings by state.readingList.collectAsState()
    val thread: AskThread? = threads.firstOrNull { it.id == threadId }
        ?: readings.firstOrNull { AskThread.mainThreadId(it.id) == threadId }?.let { state.mainThreadFor(it) }
        ?: readings.firstOrNull { AskThread.dailyThreadId(it.id) == threadId }?.let { state.dailyThreadFor(it) }
    LaunchedEffect(threadId) { if (thread == null) state.loadChatThreads() }
    if (thread == null) {
        FollowUpQuestionPanel(onClose) { Text("正在取续问…") }
        return
    }
    val reading = readings.firstOrNull { it.id == thread.readingId } ?: ChartConverter.readingOf(thread)
    FollowupRepository.ReadingAskScreen(
        state, thread, "", null, {}, reading, onClose, { state.activeQaThread.value = it }, onClose, true, {},
        thread.displayTitle(), {},
    )
}

/**
 * A question from the shell's ask button about the reading the ask panel would choose (the selected
 * one first): in a new thread when [fresh], else in that reading's main thread; [question] (or a
 * pending question) fills the field. A placeholder stands while the readings load or when there
 * is none to ask about.
 */
@Composable
fun AskOverlayThread(state: AccountViewModel, fresh: Boolean, question: String, onClose: () -> Unit) {
    val readings by state.readingList.collectAsState()
    val selected by state.selectedReading.collectAsState()
    val loading = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) {
        if (state.readingList.value.isEmpty()) state.loadReadings(false)
        loading.value = false
    }
    // Chosen once the readings are there; a later reload keeps the thread already shown.
    val route = remember(readings.isEmpty(), selected?.id) { state.resolveReadingRoute(selected) }
    if (route == null) {
        FollowUpQuestionPanel(onClose) { Text(if (loading.value) "正在取续问…" else "还没有可以问的书。") }
        return
    }
    val thread = remember(route) { if (fresh) route.thread else state.mainThreadFor(route.reading) }
    FollowupRepository.ReadingAskScreen(
        state, thread, question.ifBlank { route.draft.orEmpty() }, route.quote, {}, route.reading, onClose,
        { state.activeQaThread.value = it }, onClose, true, {}, thread.displayTitle(), {},
    )
}
