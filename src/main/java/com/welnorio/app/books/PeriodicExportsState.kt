/*
 * Holds Compose-observable state behind a periodic book's export menu, with two actions: export
 * and share a PDF, or request a share link. Each action has its own flag, set before launching on
 * the caller's scope and reset in finally, so the UI recomposes as flags and message change. Both
 * clear message on start and set it on failure. menuItems offers an action only while
 * ReaderExports reports its endpoint available. A failure recognised as a missing endpoint marks
 * it missing, so later menu builds drop that item.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.language.ChineseConverter
import app.language.LanguageHelper
import app.net.Api
import app.theme2.MenuIcon
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PeriodicExportsState(
    val annual: Boolean,
    val bookId: String,
    val filename: String,
) {
    var exporting by mutableStateOf(false)
    var sharing by mutableStateOf(false)
    var message by mutableStateOf<String?>(null)
    var shareLink by mutableStateOf<PeriodicShareLink?>(null)

    /**
     * True while either action runs; the two flags are independent, so both actions may run at
     * once.
     */
    val busy get() = exporting || sharing

    fun exportPdf(context: Context, scope: CoroutineScope) {
        // Setting the flag synchronously before launch makes a repeated call return at once, so
        // only one export runs at a time.
        if (exporting) return
        exporting = true
        message = null
        scope.launch {
            try {
                val file = PDFExporter.exportPeriodic(context, annual, bookId, ChineseConverter.convert(filename))
                PDFExporter.sharePdf(context, file, ChineseConverter.convert(filename.removeSuffix(".pdf")))
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope ends the coroutine instead of showing an
                // error message.
                throw e
            } catch (e: Throwable) {
                if (ReaderExports.isEndpointMissing(e)) {
                    ReaderExports.markMissing("/api/periodic-pdf")
                    message = "这里暂时还不能导出 PDF。"
                } else {
                    message = PeriodicExports.pdfError(e)
                }
            } finally {
                exporting = false
            }
        }
    }

    fun createShareLink(scope: CoroutineScope) {
        if (sharing) return
        sharing = true
        message = null
        scope.launch {
            try {
                val json = Api.postJson("/api/periodic-share", PeriodicExports.shareBody(annual, bookId))
                val path = PeriodicExports.sharePath(annual, json)
                // A response without a usable path leaves any earlier shareLink in place and only
                // sets the message.
                if (path == null) {
                    message = "没拿到分享链接，稍后再试。"
                } else {
                    shareLink = PeriodicShareLink(
                        LanguageHelper.applyLanguageToUrl("https://reader.example" + path),
                        PeriodicExports.expiresAt(json),
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (ReaderExports.isEndpointMissing(e)) {
                    ReaderExports.markMissing("/api/periodic-share")
                    message = "这里暂时还不能分享。"
                } else {
                    message = PeriodicExports.shareError(e)
                }
            } finally {
                sharing = false
            }
        }
    }

    fun menuItems(context: Context, scope: CoroutineScope): List<ReaderMenuItem> = buildList {
        // The enabled flag is read when the list is built, so the list must be rebuilt to reflect
        // a change in exporting.
        if (ReaderExports.isAvailable("/api/periodic-pdf")) add(
            @Suppress("UNCHECKED_CAST")
            ReaderMenuItem("导出 PDF", MenuIcon.DOC_DOWN, !exporting, DialogActionThunk(this@PeriodicExportsState, context, scope, 3) as () -> Unit)
        )
        if (ReaderExports.isAvailable("/api/periodic-share")) add(
            ReaderMenuItem("生成分享链接", MenuIcon.SHARE, !sharing) { createShareLink(scope) }
        )
    }

    companion object {
        /** The menu's 导出 PDF: exports the book and shares the file ([exportPdf]). */
        @JvmStatic
        fun exportPdfAction(state: PeriodicExportsState, context: Context, scope: CoroutineScope): Any {
            state.exportPdf(context, scope)
            return Unit
        }
    }
}
