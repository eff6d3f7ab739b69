package app.companion

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.primaryButton
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.widgets.CaptionText
import app.widgets.ComposerBar
import com.welnorio.app.books.PersonalBookReaderBar
import com.welnorio.app.books.Reading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The companion chat on a reading (案头), over the reader: the rounds kept for the reading are loaded
 * by [LoadCompanionRoundsJob] (launched by the [ReadingLaunchCoroutine]), a message goes out through [sendCompanionMessage] and its reply streams
 * into the list ([CompanionReplyCollector]); the list follows the last turn ([scrollToLast]).
 */
@Composable
fun CompanionScreen(reading: Reading, onBack: () -> Unit) {
    BackHandler(onBack = onBack)
    val ink = ThemeConstants.colorsFor()
    val scope = rememberCoroutineScope()
    val loading = remember(reading.id) { mutableStateOf(true) }
    val errorText = remember(reading.id) { mutableStateOf<String?>(null) }
    val turns = remember(reading.id) { mutableStateOf<List<CompanionTurn>>(emptyList()) }
    val closed = remember(reading.id) { mutableStateOf(false) }
    val streaming = remember(reading.id) { mutableStateOf(false) }
    val input = remember(reading.id) { mutableStateOf("") }
    val listState = rememberLazyListState()
    // The effect body: it launches LoadCompanionRoundsJob in the screen's scope.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(reading.id, block = ReadingLaunchCoroutine(scope, loading, errorText, reading, turns, closed, null) as suspend CoroutineScope.() -> Unit)
    LaunchedEffect(turns.value.size, turns.value.lastOrNull()?.text) {
        @Suppress("UNCHECKED_CAST")
        scrollToLast(listState, turns as MutableState<List<Any>>)
    }
    // The send action: ReadingLauncher kind 1 runs startCompanionMessage.
    val launcher = remember(reading.id, scope) { ReadingLauncher(scope, input, streaming, turns, errorText, reading, 1) }
    val send: () -> Unit = { launcher.invoke() }
    Column(Modifier.fillMaxSize().background(ink.parchment)) {
        PersonalBookReaderBar(title = "案头", onBack = onBack)
        CaptionText(reading.title, Modifier.padding(horizontal = 20.dp, vertical = 4.dp))
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(turns.value, key = { it.id }) { CompanionTurnView(it) }
            if (streaming.value) item { CaptionText("…") }
            if (loading.value) item { CaptionText("…") }
        }
        errorText.value?.let {
            Text(it, Modifier.padding(horizontal = 20.dp, vertical = 6.dp), style = TextStyles.bodyMedium.withColor(ink.danger))
            // A failed load (nothing listed yet) is tried again as it was first run.
            if (turns.value.isEmpty() && !loading.value) {
                Box(Modifier.padding(horizontal = 20.dp)) {
                    // ReadingLauncher kind 0 launches LoadCompanionRoundsJob in the screen's scope.
                    val retry = remember(reading.id, scope) { ReadingLauncher(loading, errorText, turns, closed, reading, scope) }
                    primaryButton("重试", { retry.invoke() })
                }
            }
        }
        if (closed.value) {
            Text("案头暂未开放。", Modifier.padding(20.dp), style = TextStyles.bodyMedium.withColor(ink.stone))
        } else {
            ComposerBar(
                input.value,
                { input.value = it },
                !loading.value && !streaming.value,
                send,
                Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            )
        }
    }
}

/** One turn: the reader's words on the right, the companion's reply on the left. */
@Composable
fun CompanionTurnView(turn: CompanionTurn) {
    val ink = ThemeConstants.colorsFor()
    Box(Modifier.fillMaxWidth(), contentAlignment = if (turn.isMaster) Alignment.CenterStart else Alignment.CenterEnd) {
        Text(
            turn.text,
            Modifier
                .widthIn(max = 300.dp)
                .background(if (turn.isMaster) ink.ivory else ink.warmSand, RoundedCornerShape(10.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp),
            style = TextStyles.bodyLarge.withColor(ink.brand),
        )
    }
}

/**
 * The send action (what the `ReadingLauncher` kind 1 runs, with the same four
 * states, the reading and the scope): the typed text leaves the field and shows as the
 * reader's turn, and [sendCompanionMessage] streams the reply; nothing is sent while a reply streams.
 */
fun startCompanionMessage(
    input: MutableState<String>,
    streaming: MutableState<Boolean>,
    turns: MutableState<List<CompanionTurn>>,
    errorText: MutableState<String?>,
    reading: Reading,
    scope: CoroutineScope,
) {
    val text = input.value.trim()
    if (text.isEmpty() || streaming.value) return
    input.value = ""
    errorText.value = null
    turns.value = turns.value + CompanionTurn(false, text)
    // On until the first piece of the reply arrives.
    streaming.value = true
    scope.launch { sendCompanionMessage(reading, text, streaming, turns, errorText, input) }
}
