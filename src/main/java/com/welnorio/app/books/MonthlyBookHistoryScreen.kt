/*
 * Shows a profile's saved monthly books as a list that is fetched page by page, and opens one
 * chosen book in a reader that takes over the whole screen. The screen's state holders are passed
 * into the top-level `load` function, which the first-page effect and `launchReload` both call, so
 * they share one set of guards. A null next offset ends the paging. The reader fetches a single
 * book and fetches it again whenever its reload counter changes. It shows the book's pages, or an
 * embedded web page when the book is not readable.
 */
package com.welnorio.app.books

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.widgets.ErrorCard
import app.components.LoadingOverlay as LoadingIndicator
import components.InkDivider as SectionDivider
import app.components.ActionButton as TextButton
import app.util2.AppUtils.Companion.showTopBar
import app.net.Api as ApiClient
import app.theme2.TextStyles as AppTypography
import app.theme2.Dimens.screenHorizontal as ScreenHorizontalPadding
import app.theme2.ThemeConstants.colorsFor
import kotlinx.coroutines.CoroutineScope

@Composable
fun MonthlyBookHistoryScreen(profileId: String, onBack: () -> Unit) {
    // Every holder is keyed on profileId, so switching profile drops the list, offset, error and
    // selection and starts again from an empty first page.
    val isLoading = remember(profileId) { mutableStateOf(false) }
    val items = remember(profileId) { mutableStateOf<List<MonthlyHistoryItem>>(emptyList()) }
    // Starts at 0 so the first load runs; null means the server sent no further offset, and `load`
    // then returns at once.
    val nextOffset = remember(profileId) { mutableStateOf<Int?>(0) }
    val error = remember(profileId) { mutableStateOf<String?>(null) }
    val selectedBook = remember(profileId) { mutableStateOf<MonthlyHistoryItem?>(null) }
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // On a profileId change the running fetch is cancelled and a new one starts; `load` rethrows
    // the cancellation so it is not shown as an error.
    LaunchedEffect(profileId) {
        load(profileId, nextOffset, isLoading, error, items)
    }

    BackHandler {
        BookHistorySupplier(onBack, selectedBook, 1).invoke()
    }

    // `scrollState` is remembered before this early return, so the list keeps its scroll position
    // while a book is open and after the reader's back clears the selection.
    if (selectedBook.value != null) {
        HistoricalMonthlyReader(profileId, selectedBook.value!!.id, { selectedBook.value = null })
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorsFor().background, RectangleShape)
    ) {
        showTopBar("历史月度命书", onBack)
        Column(
            modifier = Modifier
                .weight(1f, true)
                .verticalScroll(scrollState)
                .padding(horizontal = ScreenHorizontalPadding)
        ) {
            Text(
                text = "按节气周期收存，随时回来翻阅。",
                modifier = Modifier.padding(vertical = 20.dp),
                style = AppTypography.caption.toTextStyle(colorsFor().muted)
            )
            // A plain scrolling Column, so every item fetched so far is composed at once; tapping
            // one only sets the selection.
            for (item in items.value) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .clickable { selectedBook.value = item }
                        .padding(vertical = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(item.label, style = AppTypography.caption.toTextStyle(colorsFor().muted))
                    Text(item.theme.ifBlank { "月度命书" }, style = AppTypography.title.toTextStyle(colorsFor().accent))
                    Text(item.dateRange, style = AppTypography.caption.toTextStyle(colorsFor().muted))
                    Text("翻阅 ›", style = AppTypography.caption.toTextStyle(colorsFor().muted))
                }
                SectionDivider()
            }
            when {
                isLoading.value -> LoadingIndicator("正在取回历史月册…")
                error.value != null -> ErrorCard(
                    error.value!!, onAction = BookLinkThunk(1, nextOffset, isLoading, error, items, profileId, scope) as () -> Unit
                )
                items.value.isEmpty() -> Text(
                    "还没有保存的月度命书。生成后会收存在这里。",
                    style = AppTypography.body.toTextStyle(colorsFor().muted)
                )
                nextOffset.value != null -> TextButton(
                    "查看更多", onClick = BookLinkThunk(2, nextOffset, isLoading, error, items, profileId, scope) as () -> Unit
                )
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}

@Composable
private fun HistoricalMonthlyReader(
    profileId: String, bookId: String, onBack: () -> Unit
) {
    // Keyed on bookId so opening another book resets it. Loading starts true so the first frame
    // shows the indicator, not the web fallback for a null book.
    val book = remember(bookId) { mutableStateOf<MonthlyBook?>(null) }
    val loading = remember(bookId) { mutableStateOf(true) }
    val error = remember(bookId) { mutableStateOf<String?>(null) }
    // A key of the effect below, so any increment starts the fetch again.
    val reloadKey = remember(bookId) { mutableIntStateOf(0) }

    LaunchedEffect(profileId, bookId, reloadKey.intValue) {
        // Cleared before each attempt so a retry does not keep showing the old error.
        loading.value = true; error.value = null
        try {
            val result = ApiClient.fetch("/api/monthly-book-history?profileId=${Uri.encode(profileId)}&bookId=${Uri.encode(bookId)}")
            book.value = ApiClient.json.decodeFromJsonElement(MonthlyBookResponse.serializer(), result).book
            // A response without a book becomes an error, so the error card shows instead of
            // falling through to the web page.
            if (book.value == null) error.value = "这册历史内容暂时无法读取。"
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The exception's own message is shown to the user; the fixed text is used only when
            // it has none.
            error.value = e.message ?: "这册历史内容暂时无法读取。"
        } finally { loading.value = false }
    }

    if (loading.value || error.value != null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorsFor().background, RectangleShape)
        ) {
            showTopBar("月度命书", onBack)
            when {
                loading.value -> LoadingIndicator("正在打开这一册…")
                else -> ErrorCard(error.value!!, onAction = ProfileChartSupplier(reloadKey, 2) as () -> Unit)
            }
        }
    } else {
        val current = book.value
        // A present but unreadable book opens as the embedded `/monthly` page, with both ids
        // URI-encoded and embed=1.
        if (current == null || !current.isReadable) {
            val encodedProfile = Uri.encode(profileId)
            val encodedBook = Uri.encode(bookId)
            WebReadingShell(
                "月度命书", "/monthly",
                "profileId=$encodedProfile&bookId=$encodedBook&embed=1", "历史月册", onBack
            )
        } else {
            MonthlyBookPages(current, onBack)
        }
    }
}

/**
 * Merges the page at `nextOffset` into `items` and moves the offset on; its two guards make
 * repeated calls during a fetch, or after the last page, no-ops.
 */
private suspend fun load(
    profileId: String,
    nextOffset: androidx.compose.runtime.MutableState<Int?>,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    items: androidx.compose.runtime.MutableState<List<MonthlyHistoryItem>>
) {
    val offset = nextOffset.value ?: return
    // Stops a second tap from starting a parallel request for the same offset while one is in
    // flight.
    if (isLoading.value) return
    isLoading.value = true; error.value = null
    try {
        val response = ApiClient.fetch("/api/monthly-books?profileId=${Uri.encode(profileId)}&offset=$offset")
        val decoded = ApiClient.json.decodeFromJsonElement(MonthlyHistoryResponse.serializer(), response)
        // Appends the page and drops repeated ids, keeping the first copy: existing [a, b] plus
        // page [b, c] gives [a, b, c].
        items.value = (items.value + decoded.items).distinctBy { it.id }
        // Replaced with the server's value; null hides "查看更多" and stops later loads.
        nextOffset.value = decoded.nextOffset
    } catch (e: CancellationException) {
        // Rethrown so leaving the screen or changing profile is not reported as a failed fetch.
        throw e
    } catch (e: Exception) { error.value = e.message ?: "暂时无法读取历史月册。" }
    finally { isLoading.value = false }
}

/** Back on the history: an open book ([selectedBook]) closes first; with none open, [onBack] leaves. */
fun handleBack(onBack: () -> Unit, selectedBook: MutableState<MonthlyHistoryItem?>): Any {
    if (selectedBook.value != null) selectedBook.value = null else onBack()
    return Unit
}

/** ProfileChartSupplier kind 2: the history book is loaded again. */
internal fun incrementCounter(state: MutableIntState): Any {
    // When the state passed in is the reader's reloadKey, this increment changes a LaunchedEffect
    // key and the book is fetched again.
    state.intValue++
    return Unit
}

/** BookReaderChromeDispatch's restart of one past monthly book: draws [HistoricalMonthlyReader] again. */
@Composable
fun renderHistoricalMonthlyReader(profileId: String, bookId: String, onBack: () -> Unit, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // `flags` is ignored; the reader is drawn with the same three arguments.
    HistoricalMonthlyReader(profileId, bookId, onBack)
    return Unit
}

/** The history's retry after an error, and its "查看更多": loads the next page. */
internal fun launchReload(
    nextOffset: MutableState<Int?>,
    isLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    items: MutableState<List<MonthlyHistoryItem>>,
    profileId: String,
    scope: CoroutineScope,
): Any {
    // Runs in the screen's composition scope, so the fetch is cancelled when the screen leaves;
    // `load` itself skips the call if one is running or no offset remains.
    scope.launch { load(profileId, nextOffset, isLoading, error, items) }
    return Unit
}
