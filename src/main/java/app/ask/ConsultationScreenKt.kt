/*
 * Renders the consultation screen for one route and drives it through a ConsultationModel rebuilt
 * whenever the route or session id changes; that model's draft is loaded and saved per session and
 * route id. The model's detail is refetched each time the lifecycle reaches RESUMED, then drawn as
 * past rounds, an in-flight or failed job, topic book cards, an error card and a resend prompt,
 * with a composer bar at the bottom once a round exists. Three remembered states drive the send,
 * leave and book-offer dialogs. Both the system back gesture and the top bar go through back(),
 * which asks for confirmation while the model is busy.
 */
@file:JvmName("ConsultationScreenKt")

package app.ask

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.account.AccountViewModel
import app.net.Api
import app.net.ConsultationRoute
import app.net.LinkHelper
import app.net.SessionIdProvider
import app.theme2.Dimens as AppDimens
import app.theme2.TextStyles
import app.theme2.appColors
import app.theme2.isDarkTheme as isAppInDarkTheme
import app.components.TopBar
import app.components.secondaryButton as ActionCard
import app.widgets.ComposerBar
import app.widgets.ErrorCard
import app.components.LoadingOverlay as LoadingHint
import app.components.primaryButton as PrimaryButton
import components.InkDivider as SoftDivider
import com.welnorio.app.books.BookTopic
import com.welnorio.app.books.Reading
import kotlinx.coroutines.launch

@Composable
fun renderConsultation(state: AccountViewModel, route: ConsultationRoute, onOpenReading: (String) -> Unit, onBack: () -> Unit) {
    // Coroutines launched from the click handlers below run in this scope and are cancelled when
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    val activity = LocalContext.current
    val sessionId = SessionIdProvider.current()
    // Keyed on route and session id, so a change to either builds a new model with its own stored
    // draft, and the DisposableEffect below saves the old model's draft.
    val consultation = remember(route, sessionId) {
        val session = Api.session.orEmpty()
        // The first lambda loads the stored draft for this session and route id; the second saves
        // only a non-null draft and ignores null.
        val entry = ConsultationModel(
            route,
            { loadConsultationDraft(activity, session, route.id) },
            { draft -> draft?.let { saveConsultationDraft(activity, session, route.id, it) } },
        )
        // Prefill the draft from the route only when it belongs to the signed-in user.
        if (entry.text.isEmpty() && route.draftOwner == state.currentUser.value?.email) {
            // The route's initial draft is used only if no stored draft text was loaded, so a
            // saved draft always wins over the prefill.
            entry.text = route.initialDraft.orEmpty()
        }
        entry
    }
    val owner = LocalLifecycleOwner.current
    val lifecycle = owner.lifecycle
    // null: no send dialog; otherwise the dialog is shown with this flag.
    val sendDialog = remember { mutableStateOf<Boolean?>(null) }
    val leaveDialog = remember { mutableStateOf(false) }
    val bookOffer = remember { mutableStateOf<ConsultationBookOffer?>(null) }

    // While the model is busy, leaving needs confirmation in the leave dialog; otherwise the
    // screen exits at once.
    fun back() {
        if (consultation.busy) leaveDialog.value = true else onBack()
    }

    BackHandler(onBack = ::back)
    // fetchDetail restarts each time the screen is resumed and is cancelled when it drops below
    // RESUMED, so coming back from a reading refetches the consultation.
    LaunchedEffect(consultation, lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { consultation.fetchDetail() }
    }
    // Saves the draft when this model leaves composition, whether the screen closes or a route or
    // session change replaces the model.
    DisposableEffect(consultation) {
        onDispose { consultation.saveDraft() }
    }
    // Saves after every text change, and once when the effect first runs.
    LaunchedEffect(consultation.text) {
        consultation.saveDraft()
    }
    Column(Modifier.fillMaxSize().background(appColors().background).safeDrawingPadding()) {
        TopBar("咨询", ::back)
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(AppDimens.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            val round = consultation.detail
            // The loading hint shows only before any detail exists; later refetches keep the old
            // content on screen.
            if (round == null && consultation.fetching) {
                LoadingHint("正在取咨询…")
            }
            if (round != null) {
                for (item in round.rounds) {
                    // Keying by round id keeps each bubble's remembered state with its own round
                    // when rounds are added.
                    key(item.id) {
                        Text(item.question, style = TextStyles.body.withColor(appColors().ink))
                        MessageBubble(
                            ChatMessage(question = item.question, answer = item.answer, roundId = item.id),
                            true,
                            onQuote = { consultation.quote(it) },
                            isLatest = item.id == round.rounds.lastOrNull()?.id,
                        )
                        SoftDivider()
                    }
                }
                // The job is an answer not yet in rounds: a pending one streams in a bubble, a
                // failed one offers a retry.
                round.job?.let { pending ->
                    Text(pending.question, style = TextStyles.body.withColor(appColors().ink))
                    if (pending.isPending) {
                        MessageBubble(
                            ChatMessage(question = pending.question, answer = pending.answer, isStreaming = true),
                            true,
                            onQuote = { },
                        )
                    } else if (pending.status == "failed") {
                        val reason = pending.error
                        // A blank error falls back to the generic text; retry calls prepareDraft
                        // with true, unlike the normal send path.
                        ErrorCard(
                            if (reason.isBlank()) "这次没有写完，可以重试。" else reason,
                            onAction = { scope.launch { consultation.prepareDraft(true) } },
                        )
                    }
                }
                // No rounds and no job means the first question has not been sent, so the button
                // opens the send dialog with false, which shows the detail's question instead of
                // typed text.
                if (round.rounds.isEmpty() && round.job == null) {
                    Text(round.question, style = TextStyles.body.withColor(appColors().ink))
                    PrimaryButton(text = "开始回答", onClick = { sendDialog.value = false }, enabled = consultation.canSubmit())
                }
                if (round.rounds.isNotEmpty() && round.topicKeys.any { topic -> BookTopic.entries.any { it.key == topic } }) {
                    Text("相关命书", style = TextStyles.caption.withColor(appColors().muted))
                    for (topicKey in round.topicKeys.filter { topic -> BookTopic.entries.any { it.key == topic } }) {
                        val bookTitle = BookTopic.resolve(topicKey).bookTitle
                        // A topic's card is disabled while its reading is still pending or the
                        // model is busy.
                        val job = round.readings.firstOrNull { it.readingTopic == topicKey }
                        ActionCard(
                            onClick = {
                                scope.launch {
                                    // The handler is given the bookOffer state, and a non-null
                                    // value there opens the book dialog at the end of this
                                    // function.
                                    ReportResultHandler(consultation, topicKey, false, { onOpenReading(it.id) }, state, bookOffer).handle()
                                }
                            },
                            enabled = !consultation.busy && (job == null || !job.isPending),
                        ) {
                            Text(bookTitle)
                        }
                    }
                }
            }
            // A 401 turns the action into re-login, which clears all data; any other error
            // refetches the detail.
            consultation.error?.let { problem ->
                val request = problem as? Api.ApiException
                // A shortage shows as its credits block: the notice and the top-up link.
                val credits = toCreditsBlock(consultation.text, problem)
                val rechargeUrl = credits?.topUpUrl
                // The credits block's message wins over the exception message, and the top-up
                // button appears only when the block has a URL.
                ErrorCard(
                    credits?.message ?: problem.message ?: "暂时无法读取咨询",
                    actionLabel = if (request?.code == 401) "重新登录" else "重新读取",
                    extraLabel = if (rechargeUrl != null) "去充值" else null,
                    onExtra = if (rechargeUrl != null) {
                        { LinkHelper.openUrl(activity, rechargeUrl) }
                    } else {
                        null
                    },
                    onAction = {
                        if (request?.code == 401) {
                            state.clearAllData()
                        } else {
                            scope.launch { consultation.fetchDetail() }
                        }
                    },
                )
            }
            // While a submission is still unconfirmed, resending goes through prepareDraft with
            // false, and the composer is hidden until this is resolved.
            if (consultation.pending != null) {
                Text(
                    "正在确认上次提交。再次发送会核对同一问，不会新开一轮。",
                    style = TextStyles.caption.withColor(appColors().muted),
                )
                ActionCard(
                    onClick = { scope.launch { consultation.prepareDraft(false) } },
                    enabled = !consultation.busy,
                ) {
                    Text("再次发送")
                }
            }
        }
        val latest = consultation.detail
        if (latest != null && latest.rounds.isNotEmpty() && consultation.pending == null) {
            ComposerBar(
                text = consultation.text,
                onTextChange = { consultation.text = it },
                enabled = consultation.canSubmit(),
                onSend = { sendDialog.value = true },
                modifier = Modifier.padding(horizontal = AppDimens.screenHorizontal, vertical = 8.dp),
                maxLength = 3000,
            )
        }
    }
    // A true flag, set by the composer, shows the typed text; false shows the detail's question.
    // Either confirmation closes the dialog and then sends through runAfterConsent.
    sendDialog.value?.let { followUp ->
        AlertDialog(
            onDismissRequest = { sendDialog.value = null },
            confirmButton = {
                TextButton(onClick = {
                    sendDialog.value = null
                    state.runAfterConsent { scope.launch { consultation.prepareDraft(false) } }
                }) {
                    Text("发送")
                }
            },
            dismissButton = {
                TextButton(onClick = { sendDialog.value = null }) {
                    Text("取消")
                }
            },
            title = { Text("确认发送") },
            text = { Text(if (followUp) consultation.text else consultation.detail?.question.orEmpty()) },
            containerColor = if (isAppInDarkTheme()) Color(0xFFEFEEE9) else Color(0xFFFFFFFF),
        )
    }
    // Confirming leaves through onBack even while the answer is generating; the DisposableEffect
    // then saves the draft.
    if (leaveDialog.value) {
        AlertDialog(
            onDismissRequest = { leaveDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    onBack()
                }) {
                    Text("离开")
                }
            },
            dismissButton = {
                TextButton(onClick = { leaveDialog.value = false }) {
                    Text("取消")
                }
            },
            title = { Text("离开咨询") },
            text = { Text("回答还在生成中。") },
            containerColor = if (isAppInDarkTheme()) Color(0xFFEFEEE9) else Color(0xFFFFFFFF),
        )
    }
    // Confirming passes the offer to ResetAndLaunch, which can open the chosen reading by its id
    // through onOpenReading.
    bookOffer.value?.let { prompt ->
        AlertDialog(
            onDismissRequest = { bookOffer.value = null },
            confirmButton = {
                TextButton(onClick = {
                    ResetAndLaunch(state, bookOffer, prompt, scope, consultation, { book: Reading -> onOpenReading(book.id) }).invoke()
                }) {
                    Text("确定")
                }
            },
            dismissButton = {
                TextButton(onClick = { bookOffer.value = null }) {
                    Text("取消")
                }
            },
            title = { Text("相关命书") },
            text = { Text(prompt.message) },
            containerColor = if (isAppInDarkTheme()) Color(0xFFEFEEE9) else Color(0xFFFFFFFF),
        )
    }
}
