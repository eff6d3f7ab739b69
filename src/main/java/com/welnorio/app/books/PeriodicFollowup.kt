/*
 * Runs a follow-up chat for one yearly or monthly book. It loads past rounds, lets the user write
 * a question (optionally with a quote from the same book), sends it, and shows the list of rounds
 * above a composer panel. State is held in remembered Compose values, most of them keyed by bookId
 * or by the draft owner. submit adds a pending round and swaps in the server's list when it
 * replies. An in-flight record saved through PeriodicAskInflight lets a later load resume polling
 * with waitForRound. Drafts are saved after a 400 ms pause and again on disposal. A recharge flag
 * is checked on the next lifecycle resume.
 */
package com.welnorio.app.books

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.AccountViewModel
import app.ask.AskDraft as AskEditor
import app.ask.DraftOwner
import app.ask.PeriodicQuoteSource as FollowupRequest
import app.ask.FollowupCreditsBlock as PendingRecharge
import app.ask.Round
import app.common.AskInputBar
import app.common.BookScreenHeader
import app.ui.ActionButton
import app.common.QuoteCard
import app.common.SheetHeader
import app.util2.AppUtils.Companion.loadDraft as loadAskDraft
import app.util2.AppUtils.Companion.saveDraft as saveAskDraft
import app.net.Api
import app.encoding.ReadingUtils
import app.theme2.TextStyles
import app.theme2.currentInkPalette as inkPalette
import app.theme2.DarkThemeUtils.isDark as isDarkInk
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.Context
import androidx.compose.runtime.MutableState

@Composable
fun PeriodicFollowupScreen(
  annual: Boolean,
  bookId: String,
  subtitle: String,
  focusQuestion: (PeriodicAskFocus) -> String,
  initialQuestion: String?,
  onBack: () -> Unit,
  account: String = "",
  initialQuote: FollowupRequest? = null,
  // compact = 临时抽屉窄版：不铺背景，标题栏改用关闭按钮。
  compact: Boolean = false,
  onOpenSource: ((FollowupRequest) -> Unit)? = null,
) {
  val scope = rememberCoroutineScope()
  val context = LocalContext.current
  val vm = viewModel<AccountViewModel>()
  // Combines annual and bookId. It filters quotes to this book and keys the in-flight record, so a
  // monthly and a yearly book with the same id stay apart.
  val bookKey = PeriodicQuoteModel.bookKey(annual, bookId)
  // 草稿按账号与本册隔离，主对话固定挂在 "main:" 线程上。
  val draftOwner = remember(account, bookKey) {
    DraftOwner(account, "main:$bookKey")
  }

  // Keyed on bookId, so a new book starts with no rounds and loading set again. error, status,
  // selectedFocus and pollJob are not keyed and carry over.
  var rounds by remember(bookId) { mutableStateOf<List<Round>>(emptyList()) }
  var loading by remember(bookId) { mutableStateOf(true) }
  var sending by remember(bookId) { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  var status by remember { mutableStateOf<String?>(null) }
  var pendingRecharge by remember(bookId) { mutableStateOf<PendingRecharge?>(null) }
  // The MutableState object itself is kept so it can be handed to the recharge button's action;
  // the delegate below is used for plain reads and writes.
  val awaitingReturnState = remember(bookId) { mutableStateOf(false) }
  var awaitingReturn by awaitingReturnState
  var creditsArrived by remember(bookId) { mutableStateOf(false) }
  // The saved draft is read once per draftOwner. The state object is kept so onDispose and the
  // text-change handler always reach the current value.
  val editorState = remember(draftOwner) { mutableStateOf(loadAskDraft(context, draftOwner)) }
  var editor by editorState
  // 已有引用或草稿时新到的引用先挂起，由用户决定是否替换。
  var incomingQuote by remember(draftOwner) { mutableStateOf<FollowupRequest?>(null) }
  var selectedFocus by remember { mutableStateOf<PeriodicAskFocus?>(null) }
  // Holds at most one live poll, because waitForRound cancels the previous job before starting
  // another.
  var pollJob by remember { mutableStateOf<Job?>(null) }
  var retryQuestion by remember(bookId) { mutableStateOf<String?>(null) }
  val listState = rememberLazyListState()
  val focusManager = LocalFocusManager.current
  val keyboard = LocalSoftwareKeyboardController.current
  BackHandler(onBack = onBack)

  suspend fun fetchRounds(): List<Round> =
    PeriodicAskRequest.rounds(Api.get(PeriodicAskRequest.roundsPath(annual, bookId)))

  // 后台仍在写的一问：先等 2.5 秒，再每 4 秒查一次，直到该问出现在记录里或超过期限。
  fun waitForRound(question: String, until: Long) {
    pollJob?.cancel()
    sending = true
    pollJob = scope.launch {
      delay(2500)
      while (true) {
        val list = try {
          fetchRounds()
        } catch (e: CancellationException) {
          throw e
        } catch (e: Throwable) {
          null
        }
        if (list != null && PeriodicAskRequest.hasRound(list, question)) {
          // The record is cleared before rounds is replaced, so a recomposition or reload will not
          // resume waiting for a question that is already stored.
          PeriodicAskInflight.clear(context, account, bookKey)
          rounds = list
          sending = false
          status = "这一轮已收入本册续问记录。"
          return@launch
        }
        if (System.currentTimeMillis() > until) {
          PeriodicAskInflight.clear(context, account, bookKey)
          val failed = Round(
            question = question,
            answer = "这一问还没有接上。若后台已经写完，会出现在本册续问记录里；也可以再试一次。",
            failed = true,
          )
          // This replaces a trailing pending copy of the same question. For example, [A, Q
          // pending] becomes [A, Q failed], while [A] becomes [A, Q failed].
          val base = if (rounds.lastOrNull()?.question == question) rounds.dropLast(1) else rounds
          rounds = base + failed
          retryQuestion = question
          sending = false
          status = null
          return@launch
        }
        delay(4000)
      }
    }
  }

  fun openSource(quote: FollowupRequest) {
    focusManager.clearFocus()
    keyboard?.hide()
    onOpenSource?.invoke(quote)
  }

  // The in-flight record is written before the request. If the screen goes away mid-request, the
  // load effect finds it and polls for the answer. On success the whole list is replaced by the
  // server's. On failure only the pending rounds with this question are removed, and the submitted
  // draft is restored into the field and saved.
  fun submit(question: String, submitted: AskEditor, isRetry: Boolean = false) {
    sending = true
    error = null
    status = null
    pendingRecharge = null
    creditsArrived = false
    awaitingReturn = false
    retryQuestion = null
    PeriodicAskInflight.begin(context, account, bookKey, question)
    // A retry leaves the field as it is; a fresh send clears and saves the empty draft at once.
    if (!isRetry) {
      editor = AskEditor()
      saveAskDraft(context, draftOwner, editor)
    }
    rounds = rounds + Round(question = question, answer = "", pending = true)
    scope.launch {
      try {
        val list = PeriodicAskRequest.ask(annual, bookId, question)
        PeriodicAskInflight.clear(context, account, bookKey)
        rounds = list
        sending = false
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        PeriodicAskInflight.clear(context, account, bookKey)
        rounds = rounds.filterNot { it.pending && it.question == question }
        editor = submitted
        saveAskDraft(context, draftOwner, submitted)
        retryQuestion = question
        // Prefers the API error's message. If both messages are null, error stays null and no
        // error row is shown.
        error = (e as? Api.ApiException)?.message ?: e.message
        sending = false
      }
    }
  }

  // The 3000 limit applies to the quote and question combined. It counts code points, so a
  // character outside the BMP counts as one, not as its two chars. The sign-in check runs after
  // the length check, and its callback is empty, so the user has to press send again once signed
  // in.
  fun send() {
    val text = editor.text.trim()
    if (text.isEmpty() || sending || loading) return
    val quote = editor.quote?.takeIf { it.bookKey == bookKey }
    val question = quote?.questionWith(text) ?: text
    val trimmed = question.trim()
    if (trimmed.codePointCount(0, trimmed.length) > 3000) {
      error = "引用加问题超出 3000 字，请删减后再发。"
      return
    }
    if (!vm.signedIn.value) {
      vm.requireAccount { }
      return
    }
    focusManager.clearFocus()
    keyboard?.hide()
    // The draft handed to submit holds the trimmed text and the quote from this book, which is
    // what gets restored if the request fails.
    submit(question, AskEditor(text = text).withQuote(quote))
  }

  // The quote and text are recovered by parsing the stored question. If parsing yields nothing,
  // the whole question becomes the text with no quote. isRetry leaves the current field untouched.
  fun retry(question: String) {
    if (sending || loading) return
    if (!vm.signedIn.value) {
      vm.requireAccount { }
      return
    }
    rounds = rounds.filterNot { it.failed && it.question == question }
    val parsed = ReadingUtils.parseReadingQuote(question)
    val quote = parsed?.first?.takeIf { it.bookKey == bookKey }
    submit(question, AskEditor(text = parsed?.second ?: question).withQuote(quote), isRetry = true)
  }

  // An initial quote is applied only if the field is empty or already holds that same quote.
  // Otherwise it is parked in incomingQuote and the dialog asks before replacing it.
  LaunchedEffect(initialQuestion, initialQuote) {
    initialQuestion?.takeUnless { it.isBlank() }?.let { editor = editor.withText(it, null) }
    initialQuote?.takeIf { it.bookKey == bookKey }?.let { quote ->
      if ((editor.quote == null && editor.text.isBlank()) || editor.quote == quote) {
        editor = editor.withQuote(quote)
      } else {
        incomingQuote = quote
      }
    }
  }

  // 编辑停顿 400ms 后落盘草稿。
  LaunchedEffect(editor, draftOwner) {
    // Each change to editor restarts this effect and cancels the delay, so only the state left
    // after 400 ms without edits is written.
    delay(400)
    saveAskDraft(context, draftOwner, editor)
  }

  // onDispose is captured once; reading through this owner's own editor state saves the editor as
  // it is at disposal, not as it was at first composition.
  DisposableEffect(draftOwner) {
    onDispose { saveAskDraft(context, draftOwner, editorState.value) }
  }

  // A failed load keeps any rounds already shown and reports the error. loading is cleared in both
  // cases, which is what enables sending.
  LaunchedEffect(bookId, account) {
    val list = try {
      fetchRounds()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      error = (e as? Api.ApiException)?.message ?: e.message
      null
    }
    if (list != null) rounds = list
    loading = false
    // 上次离开时还没写完的一问：已入记录就清掉，否则接着等。
    val record = PeriodicAskInflight.pending(context, account, bookKey)
    if (record != null) {
      if (list != null && PeriodicAskRequest.hasRound(list, record.question)) {
        PeriodicAskInflight.clear(context, account, bookKey)
      } else if (!sending) {
        rounds = rounds + Round(question = record.question, answer = "", pending = true)
        status = "上一问还在写，写完会自动接上。"
        waitForRound(record.question, record.until)
      }
    }
  }

  LaunchedEffect(rounds.size) {
    // The leading spacer is item 0 and each round takes two items, so index size*2 is the last
    // round's answer. With 3 rounds the items run 1–6 and the answer sits at index 6.
    if (rounds.isNotEmpty()) listState.scrollToItem(rounds.size * 2)
  }

  // 从充值页回来时检查问币是否到账。
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  DisposableEffect(lifecycle, bookId) {
    // awaitingReturn and pendingRecharge are read through state when the event fires, not when the
    // observer is created.
    val observer = LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME && awaitingReturn) {
        val order = pendingRecharge ?: return@LifecycleEventObserver
        // Cleared before the refresh, so each return to the screen triggers at most one check. If
        // the refresh returns false, the order stays and its button remains.
        awaitingReturn = false
        scope.launch {
          if (vm.refreshRecharge(order)) {
            pendingRecharge = null
            creditsArrived = true
          }
        }
      }
    }
    lifecycle.addObserver(observer)
    onDispose { lifecycle.removeObserver(observer) }
  }

  val palette = inkPalette()
  // Padding for the union of the keyboard and navigation-bar insets keeps the composer above
  // whichever is taller.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .then(if (compact) Modifier else Modifier.background(palette.background))
      .windowInsetsPadding(WindowInsets.ime.union(WindowInsets.navigationBars)),
  ) {
    val title = if (annual) "就本年续问" else "就本月续问"
    if (compact) {
      SheetHeader(leading = "✕", onLeading = onBack, title = title, subtitle = subtitle, divider = false)
    } else {
      BookScreenHeader(title = title, onBack = onBack, subtitle = subtitle)
    }
    LazyColumn(
      modifier = Modifier.weight(1f).padding(horizontal = 20.dp),
      state = listState,
      verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
      item { Spacer(Modifier.height(4.dp)) }
      if (loading) {
        item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
      }
      rounds.forEachIndexed { index, round ->
        item {
          val quote = round.quote?.takeIf { it.bookKey == bookKey }
          Text(
            round.question,
            modifier = Modifier
              .fillMaxWidth()
              .then(
                if (quote != null && onOpenSource != null) Modifier.clickable { openSource(quote) } else Modifier,
              ),
            style = TextStyles.body.withColor(palette.ink),
          )
        }
        item {
          Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
              round.answer,
              style = TextStyles.caption.withColor(if (round.pending) palette.inkFaint else palette.ink),
            )
            // Only a failed round at the end of the list offers a retry, and it is disabled while
            // a send or load is in progress.
            if (round.failed && index == rounds.lastIndex) {
              Text(
                "再试一次",
                modifier = Modifier.clickable(enabled = !sending && !loading) { retry(round.question) },
                style = TextStyles.caption.withColor(palette.accentInk),
              )
            }
          }
        }
      }
      status?.let { message ->
        item { Text(message, style = TextStyles.caption.withColor(palette.inkFaint)) }
      }
      error?.let { message ->
        item { Text(message, style = TextStyles.caption.withColor(palette.accentInk)) }
      }
      pendingRecharge?.let { order ->
        item {
          ActionButton(primary = true,
            text = order.title,
            onClick = DialogActionThunk(context, order, awaitingReturnState, 2) as () -> Unit,
            enabled = true,
          )
        }
      }
      item { Spacer(Modifier.height(12.dp)) }
    }
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .background(palette.panel)
        .padding(horizontal = 16.dp)
        .padding(top = 10.dp, bottom = 8.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      if (creditsArrived) {
        // Resending goes through send, so the length and sign-in checks run again on the current
        // draft.
        ActionButton(primary = true,
          text = "问币已到账，继续这一问",
          onClick = {
            creditsArrived = false
            send()
          },
          enabled = !sending && editor.text.isNotBlank(),
        )
      }
      val quote = editor.quote?.takeIf { it.bookKey == bookKey }
      if (quote != null) {
        QuoteCard(
          quote,
          onRemove = { editor = editor.withQuote(null) },
          onOpen = if (onOpenSource != null) {
            { openSource(quote) }
          } else null,
        )
        // Each suggestion replaces the field's text and leaves the attached quote in place.
        Row(
          modifier = Modifier.horizontalScroll(rememberScrollState()),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          for (suggestion in listOf("这段怎么理解", "为什么这样判断", "具体可以怎么做")) {
            Text(
              suggestion,
              modifier = Modifier
                .heightIn(min = 44.dp)
                .background(palette.chip, CircleShape)
                .clickable { editor = editor.withText(suggestion, null) }
                .padding(horizontal = 12.dp)
                .wrapContentHeight(Alignment.CenterVertically),
              style = TextStyles.body.withColor(palette.ink),
            )
          }
        }
        Text(
          "引用已计入本轮额度，问题最多 ${quote.maxQuestionChars} 字",
          style = TextStyles.caption.withColor(palette.inkFaint),
        )
      } else {
        Text(
          if (annual) "从本年命书继续问" else "从本月命书继续问",
          style = TextStyles.caption.withColor(palette.inkSub),
        )
        Row(
          modifier = Modifier.horizontalScroll(rememberScrollState()),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // Picking a focus overwrites the field with that focus's question. The highlight stays
          // even after the user edits the text.
          for (focus in PeriodicAskFocus.entries) {
            val selected = selectedFocus == focus
            Text(
              focus.title,
              modifier = Modifier
                .clip(CircleShape)
                .background(if (selected) palette.chipSelected else palette.chip)
                .clickable {
                  selectedFocus = focus
                  editor = editor.withText(focusQuestion(focus), null)
                }
                .padding(horizontal = 14.dp, vertical = 8.dp),
              style = TextStyles.caption.withColor(if (selected) palette.accentInk else palette.ink),
            )
          }
        }
      }
      // With a quote, the question text alone must fit quote.maxQuestionChars, again counted in
      // code points. Without a quote, only the 3000-character combined check in send applies.
      val canSend = !sending && !loading && editor.text.isNotBlank() &&
        (quote == null || editor.text.trim().let { it.codePointCount(0, it.length) <= quote.maxQuestionChars })
      AskInputBar(
        value = editor.text,
        onValueChange = FollowupGroupKeySetter(editorState, 6) as (String) -> Unit,
        enabled = canSend,
        onSend = { send() },
        placeholder = if (quote != null) "关于这段话，你想问什么？" else "接着问一句…",
        maxChars = quote?.maxQuestionChars ?: 3000,
      )
    }
  }
  // Confirming swaps in the new quote and keeps the typed text; dismissing or cancelling keeps the
  // current quote.
  incomingQuote?.let { quote ->
    AlertDialog(
      onDismissRequest = { incomingQuote = null },
      confirmButton = {
        TextButton(onClick = {
          editor = editor.withQuote(quote)
          incomingQuote = null
        }) { Text("换成这段") }
      },
      dismissButton = {
        TextButton(onClick = { incomingQuote = null }) { Text("保留原引用") }
      },
      title = { Text("替换当前引用？") },
      containerColor = Color(if (isDarkInk()) 0xFFEFEEE9 else 0xFFFFFFFF),
    )
  }
}

/** The recharge button: opens the order's top-up page; the screen checks the credits when it resumes. */
internal fun openTopUpPage(context: Context, order: PendingRecharge, awaitingReturn: MutableState<Boolean>): Any {
              // The flag is set before the page opens, so the ON_RESUME observer sees it when the
              // user comes back.
              awaitingReturn.value = true
              order.open(context)
              return Unit
}

/** The question field's edit: the draft as typed (its quote stays). */
internal fun onEditorChange(editor: MutableState<AskEditor>, typed: String): Any {
    // Only the field's text changes; the rest of the draft is carried over by withInput.
    editor.value = editor.value.withInput(typed)
    return Unit
}

/** A question written into the field from the screen (a suggestion): the draft's text, with no UI source. */
internal fun setEditorText(editor: MutableState<AskEditor>, text: String): Any {
    // The second argument is null here, unlike the typed-input path, which goes through withInput.
    editor.value = editor.value.withText(text, null)
    return Unit
}
