/*
 * Runs the screen that writes a personal reading: a form collects the input, a request streams the
 * generated text, and the screen then offers the saved result. WritingScreen keeps all of its
 * state in remembered MutableState holders and hands them, with its coroutine scope, to the
 * callbacks it builds. startWriting validates the form, switches status to "writing" and launches
 * fetchReadingWithRetry. That function collects events from "/api/llm-reading", writes the growing
 * text into apiToken and returns the saved id. isRetryable decides which failures lead to a
 * reconnect, and the final outcome moves status to "done", or back to "form" with an error
 * message.
 */
@file:JvmName("BookWritingScreens")

package app.books.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.welnorio.app.books.BookTopic
import app.ask.OpenUrlAction
import app.net.Api
import app.net.Api as ApiClient
import app.net.StreamClosedException
import app.theme2.AppDimens
import app.theme.AppFonts
import app.theme2.AppTheme
import app.theme.BodyFonts
import app.theme2.LedgerHeader
import app.net.detail
import app.net.fetch
import app.theme2.colors
import app.theme2.cornerRadius
import app.theme2.errorText
import app.theme2.headerBackground
import app.theme2.hintText
import app.theme2.screenPadding
import app.theme2.topGap
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive

/**
 * The modifier order puts clickable outside padding, so the 14 dp vertical padding lies inside the
 * touch target and the whole parchment area responds to taps.
 */
@Composable
fun TextActionButton(text: String, onClick: () -> Unit) {
    val colors = AppTheme.colors
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.parchment, RoundedCornerShape(AppTheme.cornerRadius))
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp),
        style = AppFonts.button.withColor(colors.ivory).copy(textAlign = TextAlign.Center),
    )
}

@Composable
fun WritingScreen(onClose: () -> Unit, onOpenReading: (String) -> Unit) {
    val colors = AppTheme.colors
    // The remembered scope is cancelled when the screen leaves composition, so a stream launched
    // through it stops when the screen closes.
    val scope = rememberCoroutineScope()
    val readingForm = remember { ReadingForm() }
    // Holds the text streamed so far by fetchReadingWithRetry and is cleared when a new run
    // starts.
    val apiToken = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    // Status drives the whole layout below, and the shown code only ever sets it to "form",
    // "writing" or "done".
    val status = remember { mutableStateOf("form") }
    val artifactId = remember { mutableStateOf<String?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val errorDetail = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Back always closes the screen, even while a reading is being written.
    BackHandler(onBack = onClose)

    Column(Modifier.fillMaxSize().background(colors.warmSand)) {
        if (status.value == "writing") {
            TextTopAppBar("生成八字命书", onClose, Modifier.background(colors.headerBackground))
        } else {
            LedgerHeader("生成八字命书", "为自己或别人排一盘", null, onClose)
        }
        if (status.value == "writing") {
            // While writing, the analysis view replaces the form, and its retry hook builds the
            // same callback as the submit button but with kind 1 instead of 0.
            BookAnalysis(
                artifact = BookAnalysisFactory.buildBookAnalysis(apiToken.value, false, submitting.value, BookTopic.PERSONAL),
                streamOverrideVisible = true,
                errorMessage = errorMessage.value,
                retryOverride = {
                    ScreenCallbackLambda(readingForm, scope, errorMessage, status, errorDetail, apiToken, submitting, onOpenReading, artifactId, 1).invoke()
                },
            )
        } else {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.screenPadding),
            ) {
                Spacer(Modifier.height(AppDimens.topGap))
                if (status.value == "form") {
                    ReadingFormFields(readingForm)
                    Spacer(Modifier.height(24.dp))
                    TextActionButton("生成命书") {
                        ScreenCallbackLambda(readingForm, scope, errorMessage, status, errorDetail, apiToken, submitting, onOpenReading, artifactId, 0).invoke()
                    }
                    Spacer(Modifier.height(10.dp))
                    Text(
                        "最长约数分钟，写好后自动入册。",
                        style = BodyFonts.caption.withColor(colors.hintText),
                    )
                    // In the form status an error shows as a dismissable card. The top-up link
                    // label appears only when an ApiException carried a detail, and dismissing
                    // clears both the message and the detail.
                    errorMessage.value?.let { msg ->
                        Spacer(Modifier.height(12.dp))
                        MessageCard(
                            info = msg,
                            actionLabel = "知道了",
                            detailLabel = if (errorDetail.value != null) "去网页版充值" else null,
                            onDetail = errorDetail.value?.let { detail ->
                                remember(context, detail) { OpenUrlAction(context, detail) }
                            },
                            onDismiss = {
                                errorMessage.value = null
                                errorDetail.value = null
                            },
                        )
                    }
                }
                if (status.value == "done") {
                    Spacer(Modifier.height(18.dp))
                    // artifactId stays null when the stream ended without a savedId; in that case
                    // the done status shows no button.
                    artifactId.value?.let { artifact ->
                        TextActionButton("已入命书册 · 进入阅读") { onOpenReading(artifact) }
                    }
                }
                if (status.value != "form") {
                    // Outside the form status the error shows as plain caption text rather than as
                    // the card.
                    errorMessage.value?.let { msg ->
                        Spacer(Modifier.height(12.dp))
                        Text(msg, style = BodyFonts.caption.withColor(colors.errorText))
                    }
                }
                Spacer(Modifier.height(30.dp))
            }
        }
    }
}

fun startWriting(
    form: ReadingForm,
    scope: CoroutineScope,
    errorMessage: MutableState<String?>,
    status: MutableState<String>,
    errorDetail: MutableState<String?>,
    apiToken: MutableState<String>,
    submitting: MutableState<Boolean>,
    onSaved: (String) -> Unit,
    artifactId: MutableState<String?>,
) {
    // A validation message stops the call here without changing status, so the form stays visible
    // and the card shows the message.
    val validation = form.validate()
    if (validation != null) {
        errorMessage.value = validation
        return
    }
    // A repeated call while status is "writing" returns here, so a double tap does not start a
    // second stream.
    if (status.value == "writing") return
    // Clearing the previous run's text, errors and flag before launching means the writing view
    // starts empty.
    status.value = "writing"
    errorMessage.value = null
    errorDetail.value = null
    apiToken.value = ""
    submitting.value = false

    scope.launch {
        try {
            artifactId.value = fetchReadingWithRetry(submitting, apiToken, form.toRequestBody())
            status.value = "done"
        } catch (e: ApiClient.ApiException) {
            submitting.value = false
            errorMessage.value = e.message
            errorDetail.value = e.detail
            status.value = "form"
        } catch (e: Throwable) {
            submitting.value = false
            errorMessage.value = e.message
            status.value = "form"
        }
    }
}

/**
 * Streams the reading, reconnecting after retryable failures with a pause of 2 to 8 seconds;
 * after 18 reconnects it gives up with a fixed message.
 */
suspend fun fetchReadingWithRetry(
    submitting: MutableState<Boolean>,
    apiToken: MutableState<String>,
    body: JsonElement,
): String? {
    val maxAttempts = 18
    var attempt = 0
    while (true) {
        // text and savedId are reset on every attempt, so a reconnect rebuilds the text from the
        // new stream's first delta instead of appending to the broken attempt's text.
        var text = ""
        var savedId: String? = null
        try {
            Api.fetch("/api/llm-reading", body).collect { event ->
                when (event.name) {
                    "delta" -> {
                        text += event.data["text"]?.jsonPrimitive?.content.orEmpty()
                        apiToken.value = text
                    }
                    "done" -> {
                        // A later done event overwrites an earlier one; if none arrives, or it
                        // lacks savedId, the function returns null.
                        savedId = event.data["savedId"]?.jsonPrimitive?.content
                    }
                }
            }
            if (text.isNotEmpty()) {
                apiToken.value = text
            }
            submitting.value = false
            return savedId
        } catch (e: Throwable) {
            // Before the limit, failures that are not retryable propagate unchanged. Once attempt
            // reaches maxAttempts, any failure, retryable or not, becomes the fixed IOException,
            // so the stream is tried at most 19 times.
            if (!isRetryable(e) || attempt >= maxAttempts) {
                if (attempt >= maxAttempts) {
                    throw IOException("连接多次中断，暂时没能取回完整命书。请稍后按原样重试，半小时内不会重复扣问币。")
                }
                throw e
            }
            attempt += 1
            // submitting is true only while waiting to reconnect; it turns false on success here,
            // or in startWriting on failure.
            submitting.value = true
            // The division is integer division: attempt 1 waits 2 s, attempt 4 waits 4 s, and
            // attempt 12 and later wait 8 s, because 12/2+2 = 8 and minOf caps the result there.
            delay(minOf(8L, attempt / 2 + 2L) * 1000)
        }
    }
}

/**
 * Besides StreamClosedException, any IOException is retryable, and all other types are not.
 */
fun isRetryable(e: Throwable): Boolean = when (e) {
    is StreamClosedException -> true
    is ApiClient.ApiException -> {
        // A 409 is retryable whatever its message. Otherwise the message must contain one of three
        // in-progress phrases, and a null message counts as empty, so it is not retryable.
        if (e.code == 409) true
        else ((e.message ?: "").let { it.contains("正在") || it.contains("稍等") || it.contains("生成中") })
    }
    else -> e is IOException
}

/** The writing screen under the name the Java glue (ActionLambda kind 0) calls. */
@Composable
fun writingScreen(onClose: () -> Unit, onOpenReading: (String) -> Unit) = WritingScreen(onClose, onOpenReading)
