/*
 * Lets the wrapped content open a profile's monthly book or the annual book of a chosen year. The
 * host creates four state holders per profileId (checking, notice, pushed, preface) and passes
 * them to plain functions, which update them from a coroutine after fetching the profile shelf.
 * The host reads the same holders and draws a bottom notice, a preface sheet, or a full-screen
 * periodic screen over the content. The checking flag lets only one shelf request run at a time.
 * For a book still marked new, the preface sheet comes before the screen.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.AccountViewModel
import app.net.Api
import app.net.PeriodicBooks
import app.theme2.TextStyles2
import app.theme2.ThemeConstants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope

/**
 * Hosts the monthly and annual book entry points: checks the profile shelf, shows a preface
 * sheet for books that are still new, and then opens the periodic screen over the content.
 */
@Composable
fun AnnualBookLinkHost(
    profileId: String,
    content: @Composable (() -> Unit, (Int) -> Unit) -> Unit,
) {
    // Each holder is keyed on profileId, so switching profiles drops any pending notice, sheet or
    // open screen instead of carrying it over.
    val checkingState = remember(profileId) { mutableStateOf(false) }
    val noticeState = remember(profileId) { mutableStateOf<String?>(null) }
    var notice by noticeState
    // Null means no periodic screen is shown. Otherwise first is true for the annual book and
    // second is its year, which is null for the monthly book.
    val pushedState = remember(profileId) { mutableStateOf<Pair<Boolean, Int?>?>(null) }
    var pushed by pushedState
    val prefaceState = remember(profileId) { mutableStateOf<PeriodicPrefaceTarget?>(null) }
    var preface by prefaceState
    val coroutineScope = rememberCoroutineScope()

    // Only the current user's credits are read here, and they are passed to the preface sheet next
    // to the page count.
    val readingVm: AccountViewModel = viewModel()
    val readingState by readingVm.currentUser.collectAsState()
    val coins = readingState?.credits

    Box(Modifier.fillMaxSize()) {
        // The first callback takes no arguments. The second takes a year and always opens the
        // annual book of that year.
        @Suppress("UNCHECKED_CAST")
        content(
            BookLinkThunk(checkingState, noticeState, pushedState, prefaceState, profileId, coroutineScope) as () -> Unit,
            { y -> openPeriodicLink(true, y, checkingState, noticeState, pushedState, prefaceState, profileId, coroutineScope) },
        )
        // Clearing the notice removes it; LinkNotice does this itself after five seconds or on
        // tap.
        notice?.let { n -> LinkNotice(n) { notice = null } }
        // Dismissing only clears the sheet. Confirming hands the target to the thunk along with
        // the sheet's state.
        preface?.let { target ->
            BookPrefaceSheet(
                kind = target.kind,
                profileTitle = target.profileTitle,
                pageCount = target.cost,
                credits = coins,
                onDismiss = { preface = null },
                onConfirm = { AnnualPrefaceThunk(target, prefaceState, 0).invoke() },
            )
        }
        // Drawn last, so this layer sits above both the content and any notice.
        pushed?.let { (annual, year) ->
            // Full-screen layer that takes pointer events while the periodic screen is shown
            Box(
                Modifier
                    .fillMaxSize()
                    .background(ThemeConstants.colorsFor().background)
                    .pointerInput(Unit) {
                        // The loop awaits every pointer event and never ends, so no touch reaches
                        // the content below while the screen is shown.
                        awaitPointerEventScope {
                            while (true) {
                                awaitPointerEvent()
                            }
                        }
                    }
            ) {
                // The close callback sets pushed back to null, which removes this layer.
                PeriodicScreen(annual, profileId, { pushed = null }, year)
            }
        }
    }
}

/** The monthly book's entry: opens this month's book ([openPeriodicLink]). */
internal fun openMonthlyLinks(
    checkingState: MutableState<Boolean>,
    noticeState: MutableState<String?>,
    pushedState: MutableState<Pair<Boolean, Int?>?>,
    prefaceState: MutableState<PeriodicPrefaceTarget?>,
    profileId: String,
    coroutineScope: CoroutineScope,
): Any {
    // Runs the monthly path (annual false, no year) and returns Unit typed as Any.
    openPeriodicLink(false, null, checkingState, noticeState, pushedState, prefaceState, profileId, coroutineScope)
    return Unit
}

/**
 * Opens the monthly book or the annual book of [year] from the profile's shelf: a book still new
 * gets its preface sheet first, a book the shelf lacks a notice.
 */
internal fun openPeriodicLink(
    annual: Boolean,
    year: Int?,
    checkingState: MutableState<Boolean>,
    noticeState: MutableState<String?>,
    pushedState: MutableState<Pair<Boolean, Int?>?>,
    prefaceState: MutableState<PeriodicPrefaceTarget?>,
    profileId: String,
    coroutineScope: CoroutineScope,
) {
    var checking by checkingState
    var notice by noticeState
    var pushed by pushedState
    var preface by prefaceState
        // Ignores a tap while a request is in flight or when there is no profile, so repeated taps
        // start no second fetch.
        if (checking || profileId.isBlank()) return
        checking = true
        coroutineScope.launch {
            // A failed fetch or encoding becomes null through runCatching, and a null shelf later
            // shows the notice.
            val shelf: JsonObject? = runCatching {
                val encoded = URLEncoder.encode(profileId, "UTF-8")
                Api.fetch("/api/profile-shelf?profileId=$encoded")
            }.getOrNull()
            // Cleared as soon as the fetch returns, before decoding, so the next tap may start a
            // new request.
            checking = false
            val books = runCatching {
                shelf?.get("periodicBooks")?.let { Api.json.decodeFromJsonElement(PeriodicBooks.serializer(), it) }
            }.getOrNull()
            val target = books?.let {
                // The current and next annual entries are searched in that order. For example,
                // year 2025 opens whichever of the two has shelf year 2025; if neither does, the
                // target is null.
                if (annual) listOfNotNull(it.annual, it.annualNext).firstOrNull { b -> b.getShelfYear() == year }
                else it.monthly
            }
            // A missing, undecodable or unmatched book ends here with a notice. The annual text
            // names the requested year.
            if (target == null) {
                notice = if (annual) {
                    "暂时打不开 ${year.toString()} 年的年册，请稍后从命书册进入。"
                } else {
                    "暂时打不开本月月册，请稍后从命书册进入。"
                }
                return@launch
            }
            if (target.loadState == "new") {
                // The profile title falls back to an empty string when the profile or its title is
                // missing or not a primitive.
                val title = ((shelf?.get("profile") as? JsonObject)
                    ?.get("title") as? JsonPrimitive)?.contentOrNull.orEmpty()
                // When the book has no cost, the default is 500 for annual and 100 for monthly.
                // The trailing lambda is the action run once the sheet is confirmed.
                preface = PeriodicPrefaceTarget(
                    kind = if (annual) BookPrefaceKind.Annual(year) else BookPrefaceKind.Monthly(target.getShelfMonth()),
                    profileTitle = title,
                    cost = target.cost ?: (if (annual) 500 else 100),
                ) {
                    AnnualEventsThunk(annual, year, pushedState).invoke()
                }
            } else {
                // A book that is already loaded opens straight away, with no sheet.
                pushed = annual to year
            }
        }
}

/** A new book's preface: what its confirm opens, once the sheet is gone ([pushed] the open screen's flag and year). */
internal fun storeOpenResult(annual: Boolean, year: Int?, pushed: MutableState<Pair<Boolean, Int?>?>): Any {
    // Sets the open screen directly; callers pass the same holder the host reads.
    pushed.value = annual to year
    return Unit
}

/** The preface sheet's confirm: closes the sheet, then opens the book. */
internal fun openPrefaceAndClear(target: PeriodicPrefaceTarget, preface: MutableState<PeriodicPrefaceTarget?>): Any {
    // Clears the sheet before running open, so the sheet is gone even if open shows another layer.
    preface.value = null
    target.open()
    return Unit
}

@Composable
private fun BoxScope.LinkNotice(text: String, onDismiss: () -> Unit) {
    // The timer is keyed on the text, so a new message restarts the five-second count, while the
    // same text keeps the running timer.
    LaunchedEffect(text) { delay(5_000); onDismiss() }
    Text(
        text,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(start = 20.dp, end = 20.dp, bottom = 80.dp)
            .background(MaterialTheme.colorScheme.inverseSurface, RoundedCornerShape(8.dp))
            .clickable(onClick = onDismiss)
            .padding(12.dp),
        style = TextStyles2.bodyStyle.withColor(MaterialTheme.colorScheme.inverseOnSurface),
    )
}
