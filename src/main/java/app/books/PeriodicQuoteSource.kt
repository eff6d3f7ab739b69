/*
 * Shows one quoted monthly or annual book full-screen. It fetches the book for the given profile,
 * then draws native pages if the book is readable, or an embedded web page if it is not. Loading
 * runs in an effect keyed on the reference, the profile and a retry counter, and the error card
 * increments that counter to fetch again. Annual books need a year, which is taken from the
 * dashboard summaries that AccountViewModel already holds. A small helper with a JVM name
 * increments such a counter.
 */
package com.welnorio.app.books

import app.account.AccountViewModel
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ask.PeriodicQuoteSource as ReaderQuote
import app.widgets.ErrorCard as ErrorState
import app.components.LoadingOverlay as LoadingState
import java.util.concurrent.CancellationException
import app.net.Api
import app.net.ReadingId
import app.theme2.ThemeConstants.colorsFor
import app.util2.AppUtils.Companion.showTopBar

/**
 * A standalone reader for a quoted monthly or annual book.
 */
@Composable
fun PeriodicQuoteSourceReader(
  profileId: String?,
  ref: ReadingId.Periodic,
  quote: ReaderQuote,
  onBack: () -> Unit,
) {
  val title = PeriodicQuoteModel.noun(ref.annual)
  // All source quote state is keyed by the quoted book, so changing ref starts loading
  // the new source instead of keeping the old body.
  var monthly by remember(ref) { mutableStateOf<MonthlyBook?>(null) }
  var annual by remember(ref) { mutableStateOf<AnnualBook?>(null) }
  var loading by remember(ref) { mutableStateOf(true) }
  var loadError by remember(ref) { mutableStateOf<String?>(null) }
  // retry is only a key of the effect below; incrementing it from the error card restarts the
  // fetch.
  var retry by remember(ref) { mutableIntStateOf(0) }
  BackHandler(onBack = onBack)
  // Already-fetched summaries supply the year of an annual book.
  val dashboardState by viewModel<AccountViewModel>().dashboardState.collectAsState()
  // dashboardState may be null, and then null is what the year lookup receives. embeddedBooks is
  // not an effect key, so dashboard data that arrives later triggers no reload by itself.
  val embeddedBooks = dashboardState?.periodicBooks

  // A change to any key cancels the running fetch and starts a new one.
  LaunchedEffect(ref, profileId, retry) {
    loading = true
    // Clears the old error so that the loading branch shows instead of the error card.
    loadError = null
    try {
      // A null or blank profile id fails here, before any network call, and ends in the generic
      // catch below.
      val profile = profileId?.takeIf { it.isNotBlank() }
        ?: throw IllegalStateException("没有找到这一册所属的档案。")
      if (ref.annual) {
        // No request can be built without a known year, so a missing year throws.
        val year = PeriodicQuoteSource.annualYear(embeddedBooks, ref.bookId)
          ?: throw IllegalStateException("这一册年度命书现在打不开，引用仍保留在续问记录里。")
        val response = Api.fetch(
          "/api/annual-book?profileId=${Uri.encode(profile)}&year=${Uri.encode(year)}",
        )
        val found = Api.json.decodeFromJsonElement(AnnualBookResponse.serializer(), response).book
        // The request is made by year, not by book id, so only a matching id is kept. A different
        // book for that year leaves annual null and sets the error.
        annual = if (found?.id == ref.bookId) found else null
        if (annual == null)
          loadError = "这一册年度命书现在打不开，引用仍保留在续问记录里。"
      } else {
        val response = Api.fetch(
          "/api/monthly-book-history?profileId=${Uri.encode(profile)}&bookId=${Uri.encode(ref.bookId)}",
        )
        monthly = Api.json.decodeFromJsonElement(MonthlyBookResponse.serializer(), response).book
        if (monthly == null)
          loadError = "这一册月度命书现在打不开，引用仍保留在续问记录里。"
      }
    } catch (e: CancellationException) {
      // Rethrown so that a cancellation caused by a key change is not shown as a load error.
      throw e
    } catch (e: Exception) {
      loadError = e.message ?: "这一册现在打不开，请稍后再试。"
    } finally {
      loading = false
    }
  }

  // Local copies let smart casts work on the delegated state properties.
  val loadedMonthly = monthly
  val loadedAnnual = annual
  if (loading || loadError != null) {
    Column(
      Modifier
        .fillMaxSize()
        .background(colorsFor().background),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Top,
    ) {
      showTopBar(title, onBack)
      if (loading) LoadingState("正在打开这一册…") else {
        // In this branch loading is false, so loadError is the non-null value.
        ErrorState(loadError!!, onAction = { retry += 1 })
      }
    }
  } else if (loadedAnnual != null && loadedAnnual.isReadable) {
    // The link host lets the annual pages open monthly books and other years.
    AnnualBookLinkHost(profileId.orEmpty()) { openMonthly, openYear ->
      AnnualBookPages(
        loadedAnnual,
        onBack,
        quote = quote,
        openMonthly = openMonthly,
        openYear = openYear,
      )
    }
  } else if (loadedMonthly != null && loadedMonthly.isReadable) {
    MonthlyBookPages(loadedMonthly, onBack, quote = quote)
  } else {
    // Reached when loading finished with no error but the fetched book is not readable natively;
    // embed=1 asks for the embedded form of the web page.
    WebReadingShell(
      title,
      if (ref.annual) "/annual" else "/monthly",
      "profileId=${Uri.encode(profileId.orEmpty())}&bookId=${Uri.encode(ref.bookId)}&embed=1",
      "续问", onBack,
    )
  }
}

/**
 * ProfileChartSupplier's other kinds: the periodic book is loaded again (incrementCounter on the
 * JVM, as the Java calls it; MonthlyBookHistoryScreen's holds that name in Kotlin).
 */
@JvmName("incrementCounter")
internal fun incrementRetry(state: MutableIntState): Any {
    // Writing intValue notifies Compose readers, so a counter used as an effect key, like retry
    // above, re-runs that effect.
    state.intValue += 1
    return Unit
}
