package app.ask

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.window.Dialog
import app.account2.FollowupQuestionPicker
import androidx.compose.ui.window.DialogProperties
import android.graphics.Bitmap
import app.theme2.actionText
import app.account.AccountViewModel
import app.components.TopBar
import app.components.primaryButton
import app.form.InkTextField
import app.net.Api
import app.net.AskThread
import app.net.StreamEvent
import app.net.ssePost
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import com.welnorio.app.books.Reading
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * An ask thread about a reading: its rounds (GET /api/chat-rounds) and one question at a time sent
 * as a stream (SSE POST /api/chat-ask), the answer growing in the last round as it arrives.
 */
object FollowupRepository {
    /**
     * Today's daily card on the ask sheet (ChipClickHandler): the reading's daily thread, handed to
     * [onMessage] as a route; nothing without a reading.
     */
    @JvmStatic
    fun openReadingSession(
        onMessage: ((AskRoute) -> Unit)?,
        reading: Reading?,
        expanded: Boolean,
        state: AccountViewModel,
        target: MutableState<Any?>,
    ) {
        val book = reading ?: return
        onMessage?.invoke(AskRoute(state.dailyThreadFor(book), book))
    }

    /** Ask questions are capped at 3000 code points, as the other composers are. */
    const val MAX_QUESTION = 3000

    /**
     * Loads [thread]'s rounds into [rounds]; [loading] is cleared at the end, [error] holds the
     * message of a failed load. A thread the server does not know yet has no rounds.
     */
    @JvmStatic
    suspend fun loadChatRounds(
        thread: AskThread,
        rounds: MutableState<List<Round>>,
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
    ) {
        try {
            val json = Api.fetch("/api/chat-rounds?threadId=" + URLEncoder.encode(thread.id, "UTF-8"))
            // A round still being written locally stays after the server's rounds.
            val pending = rounds.value.filter { it.pending }
            rounds.value = parseRounds(json) + pending
            error.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error.value = e.message ?: "暂时无法读取续问"
        } finally {
            loading.value = false
        }
    }

    /** `rounds:[{id,question,answer}]`; entries without a question are dropped. */
    fun parseRounds(json: JsonObject): List<Round> =
        (json["rounds"] as? JsonArray).orEmpty().mapNotNull { element ->
            val item = element as? JsonObject ?: return@mapNotNull null
            val question = item["question"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            Round(
                question,
                item["answer"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                roundId = item["id"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                ui = item["ui"] as? JsonObject,
            )
        }

    /** The request of one question: the thread (created by the server on its first round) and its reading. */
    fun chatBody(thread: AskThread, reading: Reading, question: String) = buildJsonObject {
        put("threadId", thread.id)
        put("kind", thread.kind)
        put("title", thread.title)
        put("readingId", reading.id)
        put("readingTitle", reading.title)
        put("readingKind", reading.kind)
        put("question", question)
    }

    /**
     * Sends [question] in [thread]: a pending round is appended and filled by the stream's deltas.
     * Returns the thread as the server has saved it (from the done event), or null when the send
     * failed; then the round is marked failed, keeping any text that came, and [error] says why.
     */
    suspend fun startChatRequest(
        thread: AskThread,
        reading: Reading,
        question: String,
        rounds: MutableState<List<Round>>,
        sending: MutableState<Boolean>,
        error: MutableState<String?>,
    ): AskThread? {
        sending.value = true
        error.value = null
        val index = rounds.value.size
        rounds.value = rounds.value + Round(question, "", pending = true)
        var answer = ""
        fun update(round: Round) {
            rounds.value = rounds.value.mapIndexed { i, it -> if (i == index) round else it }
        }
        try {
            var saved: AskThread? = null
            ssePost("/api/chat-ask", chatBody(thread, reading, question)).collect { event ->
                when (event) {
                    is StreamEvent.Delta -> {
                        answer += event.text
                        update(Round(question, answer, pending = true))
                    }
                    is StreamEvent.Done -> {
                        val meta = event.meta
                        update(Round(question, answer, roundId = meta["roundId"]?.jsonPrimitive?.contentOrNull.orEmpty(), ui = meta["ui"] as? JsonObject))
                        saved = (meta["thread"] as? JsonObject)?.let {
                            runCatching { Api.json.decodeFromJsonElement(AskThread.serializer(), it) }.getOrNull()
                        } ?: thread
                    }
                }
            }
            return saved
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            update(Round(question, answer, failed = true))
            error.value = e.message ?: "这一问没有发出去，请再试一次。"
            return null
        } finally {
            sending.value = false
        }
    }

    /**
     * The thread screen: [header] above the rounds, the reading's title (tapping it calls
     * [onOpenReading]), the rounds, and the question field with its send button. [draft] fills
     * the field at first and [quote], when given, goes with the next question. Each sent question
     * is reported to [onSent]; once its answer is saved the thread as the server has it goes to
     * [onThreadSaved]. The back bar calls [onClose] and system back [onDismiss]. While not
     * [enabled] nothing can be sent.
     */
    @JvmStatic
    @Composable
    fun ReadingAskScreen(
        viewModel: AccountViewModel,
        thread: AskThread,
        draft: String,
        quote: PeriodicQuoteSource?,
        onOpenReading: () -> Unit,
        reading: Reading,
        onClose: () -> Unit,
        onThreadSaved: (AskThread) -> Unit,
        onDismiss: () -> Unit,
        enabled: Boolean,
        onSent: (String) -> Unit,
        title: String,
        header: @Composable () -> Unit,
    ) {
        val palette = currentInkPalette()
        val scope = rememberCoroutineScope()
        val rounds = remember(thread.id) { mutableStateOf<List<Round>>(emptyList()) }
        val loading = remember(thread.id) { mutableStateOf(true) }
        val sending = remember(thread.id) { mutableStateOf(false) }
        val error = remember(thread.id) { mutableStateOf<String?>(null) }
        val text = remember(thread.id, draft) { mutableStateOf(draft) }
        val scrollState = rememberScrollState()
        // A short notice (已复制回答, 图片已保存到相册) and the answer image open in its preview.
        val notice = remember(thread.id) { mutableStateOf<Pair<Int, String>?>(null) }
        val preview = remember(thread.id) { mutableStateOf<Bitmap?>(null) }
        // The composer's 问题库 chip (FollowupComposerActions) opens the question library; the toggle
        // states stay unused, as this composer offers no toggle.
        val library = remember { mutableStateOf(false) }
        val toggle = remember { mutableStateOf(false) }
        val toggleSheet = remember { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current
        val keyboard = LocalSoftwareKeyboardController.current
        LaunchedEffect(notice.value) { clearAfterDelay(notice) }

        BackHandler(onBack = onDismiss)
        val context = LocalContext.current
        val account = viewModel.currentUser.value?.email.orEmpty()
        LaunchedEffect(thread.id) {
            restoreThread(context, account, thread, reading, rounds, loading, sending, error) {
                viewModel.loadChatThreads()
                onThreadSaved(it)
            }
        }
        // The rounds as shown are kept on disk (ThreadCache), a question in flight among them, so
        // the next start shows it and sends it again if its answer never came.
        LaunchedEffect(thread.id, rounds.value) {
            if (!loading.value && account.isNotBlank()) ThreadCache.write(context, DraftOwner(account, thread.id).buildKey(), rounds.value)
        }
        // Follows the newest round while it grows.
        LaunchedEffect(rounds.value.size, rounds.value.lastOrNull()?.answer?.length) {
            scrollState.scrollTo(scrollState.maxValue)
        }

        fun send() {
            val typed = text.value.trim()
            if (typed.isEmpty() || sending.value) return
            val question = quote?.buildQuestionPrompt(typed) ?: typed
            text.value = ""
            onSent(typed)
            // The AI notice comes first; the question goes once the reader has agreed.
            viewModel.runAfterConsent {
                scope.launch {
                    // Kept in InflightStore while it is in flight.
                    val saved = sendKept(context, account, thread, reading, question, rounds, sending, error)
                    if (saved != null) {
                        viewModel.loadChatThreads()
                        onThreadSaved(saved)
                    } else if (text.value.isEmpty()) {
                        text.value = typed
                    }
                }
            }
        }

        Column(Modifier.fillMaxSize().background(palette.background)) {
            TopBar(title, onClose)
            header()
            Text(
                reading.title,
                Modifier.fillMaxWidth().clickable(onClick = onOpenReading)
                    .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
                style = TextStyles.bodyMedium.withColor(palette.textSecondary),
            )
            Column(
                Modifier.weight(1f).fillMaxWidth().verticalScroll(scrollState).padding(horizontal = Dimens.screenHorizontal),
                verticalArrangement = Arrangement.spacedBy(Dimens.gap),
            ) {
                if (!loading.value && rounds.value.isEmpty()) {
                    Text("问一问这册书。", style = TextStyles.bodyMedium.withColor(palette.textSecondary))
                }
                rounds.value.forEachIndexed { index, round ->
                    RoundItem(
                        thread, round, index == rounds.value.lastIndex, { text.value = it },
                        onCopy = { copyAnswer(context, round.answer, notice) },
                        onImage = { preview.value = renderAnswerImage(round.question, round.answer) },
                    )
                }
            }
            error.value?.let {
                Text(
                    it,
                    Modifier.padding(horizontal = Dimens.screenHorizontal),
                    style = TextStyles.bodyMedium.withColor(palette.accent),
                )
            }
            notice.value?.let {
                Text(it.second, Modifier.padding(horizontal = Dimens.screenHorizontal), style = TextStyles.caption.withColor(palette.textSecondary))
            }
            Column(
                Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
                verticalArrangement = Arrangement.spacedBy(Dimens.gap),
            ) {
                quote?.let { Text("「${it.text}」", style = TextStyles.caption.withColor(palette.textSecondary)) }
                Row { FollowupComposerActions(null, focusManager, keyboard, null, "", false, false, context, library, toggle, toggleSheet) }
                InkTextField(
                    "你的问题",
                    text.value,
                    { text.value = if (it.codePointCount(0, it.length) > MAX_QUESTION) text.value else it },
                    singleLine = false,
                )
                primaryButton(
                    if (sending.value) "正在写…" else "发送",
                    ::send,
                    enabled = enabled && !sending.value && text.value.isNotBlank(),
                )
            }
        }
        // The question library: a picked question goes into the field, not sent.
        if (library.value) {
            Dialog({ library.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
                Column(Modifier.fillMaxSize().background(palette.background)) {
                    FollowupQuestionPicker("问题库", "", SuggestionBuilder.defaultSuggestions(), { question, _ ->
                        text.value = question
                        library.value = false
                    }) { library.value = false }
                }
            }
        }
        // The answer image over the whole screen; 关闭 and back close it.
        preview.value?.let { bitmap ->
            Dialog({ preview.value = null }, DialogProperties(usePlatformDefaultWidth = false)) {
                @Suppress("UNCHECKED_CAST")
                AnswerImagePreview({ preview.value = null }, context, bitmap, notice as MutableState<Pair<*, String>?>)
            }
        }
    }

    /**
     * One round: the question, then the answer as it is typed out (TypewriterEffect) and parsed
     * (AdviceParser) into blocks, its 盘面依据 folded (renderEvidence), its other sections and blocks
     * drawn by HintRenderer; a hint while it is being written or when it failed. The answer's
     * follow-up questions (SuggestionBuilder keeps four) go to [onPick]; the [last] round shows them open.
     * A saved answer of [thread] can be rated. An answered round offers 复制 ([onCopy]) and 问答图片 ([onImage]).
     */
    @Composable
    private fun RoundItem(
        thread: AskThread, round: Round, last: Boolean, onPick: (String) -> Unit,
        onCopy: () -> Unit, onImage: () -> Unit,
    ) {
        val palette = currentInkPalette()
        val scanner = remember { TextScanner().apply { text = ""; name = ""; buffer = StringBuilder() } }
        val shown = remember { mutableStateOf("") }
        LaunchedEffect(round.answer, round.pending) { TypewriterEffect(scanner, round, shown) }
        val parsed = remember(shown.value, round.pending) { AdviceParser.parseWithOptions(shown.value, round.pending) }
        @Suppress("UNCHECKED_CAST")
        val blocks = parsed.blocks as List<AdviceBlock>
        @Suppress("UNCHECKED_CAST")
        val followUps = SuggestionBuilder.appendLatest("接着可以问", parsed.suggestions as List<String>, emptyList())
            .firstOrNull()?.questions.orEmpty()
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
            Text(round.question, style = TextStyles.bodyLargeEmphasis.withColor(palette.textPrimary))
            Column(verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                for (block in blocks) {
                    when {
                        block is ConsultPart && block.kind == SectionKind.EVIDENCE -> renderEvidence(block, round.pending)
                        block is ConsultPart -> renderSection(block, null)
                        else -> renderBlock(block)
                    }
                }
            }
            if (!round.pending && followUps.isNotEmpty()) renderQuestions(followUps, onPick, last)
            // The answer's interactive blocks (choice, ask), pressed through UiDocActionHandler.
            if (!round.pending && !round.failed) UiDocPanel(thread, round, onPick)
            // A saved answer can be rated (FeedbackContent).
            if (!round.pending && !round.failed && round.roundId.isNotEmpty()) {
                FeedbackContent(AnswerActionContext(thread.kind, round.roundId, round.question, round.answer, threadId = thread.id))
            }
            // An answered round is copied as text or opened as an image (AnswerImagePreview).
            if (!round.pending && !round.failed && round.answer.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                    Text("复制", Modifier.clickable(onClick = onCopy), style = TextStyles.caption.withColor(palette.actionText))
                    Text("问答图片", Modifier.clickable(onClick = onImage), style = TextStyles.caption.withColor(palette.actionText))
                }
            }
            when {
                round.failed -> Text("这一问暂时未成，请稍后再试。", style = TextStyles.caption.withColor(palette.accent))
                round.pending && round.answer.isEmpty() -> Text("正在写…", style = TextStyles.caption.withColor(palette.textSecondary))
            }
        }
    }

    // ── The daily day view: one day's daily, its rounds and attention items, and the day's attention draft ──

    /** The day states in the order the day view passes them: any value; written through an unchecked cast. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> MutableState<*>.put(value: T) {
        (this as MutableState<Any?>).value = value
    }

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")

    /**
     * Loads the day [day] holds (yyyy-MM-dd) for [thread]'s reading (GET /api/daily-day): [loading]
     * while it runs, then the day into [slice] and its attention items into [watchItems], the day's
     * relative name (今天, 昨天, 前天) into [notice]; a failure's message into [error] with [failed] set.
     * A day changed while loading drops the answer.
     */
    @JvmStatic
    suspend fun loadDailyDay(
        thread: AskThread,
        day: MutableState<*>,
        loading: MutableState<*>,
        error: MutableState<*>,
        slice: MutableState<*>,
        failed: MutableState<*>,
        notice: MutableState<*>,
        watchItems: MutableState<*>,
    ) {
        val requested = day.value as? String ?: DateUtils2.today()
        loading.put(true)
        error.put(null)
        try {
            val loaded = app.reading.ReadingApi.fetchDaily(enc(thread.readingId), enc(requested))
            if ((day.value ?: DateUtils2.today()) != requested) return
            slice.put(loaded)
            watchItems.put(loaded.watchItems)
            notice.put(DateUtils2.relativeDayLabel(requested))
            failed.put(false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if ((day.value ?: DateUtils2.today()) != requested) return
            error.put(e.message ?: "暂时无法读取这一天")
            failed.put(true)
        } finally {
            if ((day.value ?: DateUtils2.today()) == requested) loading.put(false)
        }
    }

    /**
     * Loads the attention draft of [day] for [thread]'s reading (GET /api/daily-attention-draft): the
     * candidates offered under a token, none picked, into [draft] (kept when already loaded unless
     * [force]); [loading] while it runs. Returns the failure's message, or null.
     */
    @JvmStatic
    suspend fun loadDailyAttentionDraft(
        force: Boolean,
        thread: AskThread,
        day: String,
        draft: MutableState<*>,
        loading: MutableState<*>,
    ): String? {
        if (!force && (draft.value as? DailyAttentionDraft) != null) return null
        loading.put(true)
        return try {
            val json = Api.fetch("/api/daily-attention-draft?readingId=" + enc(thread.readingId) + "&day=" + enc(day))
            val items = (json["items"] as? JsonArray).orEmpty().mapNotNull { item ->
                runCatching { Api.json.decodeFromJsonElement(DailyAttentionCandidate.serializer(), item) }.getOrNull()
            }
            draft.put(DailyAttentionDraft(json["draftToken"]?.jsonPrimitive?.contentOrNull.orEmpty(), items, emptySet()))
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.message ?: "暂时无法读取今天的留意清单"
        } finally {
            loading.put(false)
        }
    }

    /**
     * Keeps the picked candidates [selected] (DailyAttentionCandidate or their ids) of the draft
     * [token] as the day's attention items (POST /api/daily-attention), [saving] while it runs; the
     * day's items come back into [watchItems] and [slice]. Returns the failure's message (also in
     * [error]), or null.
     */
    @JvmStatic
    suspend fun saveDailyAttention(
        saving: MutableState<*>,
        thread: AskThread,
        day: MutableState<*>,
        loading: MutableState<*>,
        error: MutableState<*>,
        slice: MutableState<*>,
        failed: MutableState<*>,
        notice: MutableState<*>,
        watchItems: MutableState<*>,
        token: String,
        selected: List<Any?>,
    ): Any? {
        val ids = selected.mapNotNull { (it as? DailyAttentionCandidate)?.id ?: it as? String }
        if (ids.isEmpty()) return "请至少选一项".also { error.put(it) }
        val requested = day.value as? String ?: DateUtils2.today()
        saving.put(true)
        return try {
            val json = Api.postJson("/api/daily-attention", buildJsonObject {
                put("readingId", thread.readingId)
                put("day", requested)
                put("draftToken", token)
                put("ids", JsonArray(ids.map { kotlinx.serialization.json.JsonPrimitive(it) }))
            })
            val items = (json["watchItems"] as? JsonArray).orEmpty().mapNotNull { item ->
                runCatching { Api.json.decodeFromJsonElement(app.net.WatchListItem.serializer(), item) }.getOrNull()
            }
            if ((day.value ?: DateUtils2.today()) == requested) {
                watchItems.put(items)
                (slice.value as? app.net.DailyDaySlice)?.let { slice.put(it.copy(watchItems = items)) }
                failed.put(false)
                error.put(null)
            }
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            (e.message ?: "暂时无法保存").also { error.put(it) }
        } finally {
            saving.put(false)
        }
    }
}
