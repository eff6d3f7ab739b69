/*
 * Shows a periodic (annual or monthly) book for a profile, first checking whether a personal book
 * must be generated. One effect probes the book endpoint and sets a three-state flag. A missing
 * personal book routes to the generation screen, whose completion flips the flag to reading. The
 * reading branch fetches and decodes the book, then shows native annual pages, native monthly
 * pages or an embedded web page when no native book is usable.
 */
package com.welnorio.app.books

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.components.LoadingOverlay
import generation.BookGenerationScreen
import app.components.statusBarInset
import app.language.LanguageHelper
import app.net.Api
import app.net.WebSession
import app.net.WebSession2
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import kotlin.coroutines.cancellation.CancellationException

/** 生成中 → 读命书。 */
@Composable
fun PeriodicScreen(
    annual: Boolean,
    profileId: String,
    onBack: () -> Unit,
    year: Int? = null,
) {
    val c = ThemeConstants.colorsFor()
    // Only annual requests carry a year. A monthly request, or an annual one with a null year,
    // sends no year query.
    val yearParam = if (annual && year != null) "&year=$year" else ""
    // System back calls onBack in every state, including during checking and generation.
    androidx.activity.compose.BackHandler { onBack() }
    // null：核对中；true：需先生成 -> 生成页；false：读命书。
    var needsBook by remember(profileId, year) { mutableStateOf<Boolean?>(null) }
    LaunchedEffect(profileId, annual, year) {
        val path = if (annual) "/api/annual-book" else "/api/monthly-book"
        // Cancellation is rethrown so that leaving composition or a key change ends the effect
        // without writing a result.
        val r = runCatching { Api.fetch("$path?profileId=$profileId$yearParam") }.onFailure { if (it is CancellationException) throw it }
        // This is true only when the fetch fails with an ApiException whose errorMessage is
        // "personal-book". A success, or any other failure, gives false, so reading is still tried
        // and can end in the web shell.
        needsBook = r.isFailure && (r.exceptionOrNull() as? Api.ApiException)?.errorMessage == "personal-book"
    }
    when (needsBook) {
        null -> Box(Modifier.fillMaxSize().background(c.parchment), contentAlignment = Alignment.Center) {
            Text("正在核对档案…", style = TextStyles.bodyMedium.withColor(c.stone))
        }
        // Finishing generation switches straight to reading without probing again.
        true -> BookGenerationScreen(
            profileId = profileId, onBack = onBack, onOpenBook = { needsBook = false },
        )
        false -> {
            // The monthly book is not keyed on year, while the annual state is. A year change
            // resets loaded to false and shows the loading overlay again.
            var monthly by remember(annual, profileId) { mutableStateOf<MonthlyBook?>(null) }
            var annualBook by remember(annual, profileId, year) { mutableStateOf<AnnualBook?>(null) }
            var loaded by remember(annual, profileId, year) { mutableStateOf(false) }
            LaunchedEffect(profileId, annual, year) {
                if (annual) {
                    val y = runCatching {
                        Api.json.decodeFromJsonElement(AnnualBookResponse.serializer(),
                            Api.fetch("/api/annual-book?profileId=$profileId$yearParam")).nativeBook
                    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
                    annualBook = y
                    loaded = true
                } else {
                    val b = runCatching {
                        Api.json.decodeFromJsonElement(MonthlyBookResponse.serializer(),
                            Api.fetch("/api/monthly-book?profileId=$profileId")).let { r ->
                                if (r.upgrading == true) null else r.book
                            }
                    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
                    // A monthly book is shown natively only if it is readable and its generation
                    // is not "rule"; anything else falls to the web shell.
                    monthly = b?.takeIf { it.isReadable && it.generation != "rule" }
                    loaded = true
                }
            }
            val book = monthly
            val yearBook = annualBook
            // The annual branch never sets monthly, so at most one of book and yearBook is
            // non-null.
            when {
                !loaded -> Box(Modifier.fillMaxSize().background(c.parchment),
                    contentAlignment = Alignment.Center) { LoadingOverlay("正在取这一册…") }
                yearBook != null -> AnnualBookLinkHost(profileId) { openMonthly, openYear ->
                    AnnualBookPages(yearBook, onBack, openMonthly = openMonthly, openYear = openYear)
                }
                // With no native book loaded, the same period opens as an embedded web page
                // carrying the same profile and year query.
                book != null -> MonthlyBookPages(book, onBack)
                else -> WebReadingShell(if (annual) "年度命书" else "月度命书",
                    if (annual) "/annual" else "/monthly", "profileId=$profileId$yearParam&embed=1", "返回", onBack)
            }
        }
    }
}
