package com.welnorio.app

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.accountPages
import stubs.server.addReading
import stubs.server.shell
import java.io.File
import java.time.LocalDate

/**
 * The annual book's menu: its PDF export and its share link. While the menu is up or an export's spinner
 * turns, the looper never goes idle: these steps read the screen through ScreenReader, which runs the
 * looper task by task with a cap, without moving the clock as screenWhen does.
 */
@RunWith(RobolectricTestRunner::class)
class PeriodicExportTest : AppTest() {
    private val year = LocalDate.now().year

    /** The screen's texts once [done] holds, stepping the looper; 30 s at most. */
    private fun stepWhen(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
        val end = System.nanoTime() + 30_000_000_000L
        while (true) {
            val found = ScreenReader.texts(activity)
            if (done(found) || System.nanoTime() > end) return found
            Thread.sleep(50)
        }
    }

    /** Clicks the node showing [text], or described as [text], and steps the looper. */
    private fun tap(activity: MainActivity, text: String) {
        ScreenReader.nodes(activity).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true
        }.config[SemanticsActions.OnClick].action!!.invoke()
        ScreenReader.idle()
    }

    @Test
    fun theAnnualBookIsExportedAsAPdfAndShared() {
        val email = newAccount("export")
        val profileId = profileId(email)
        stub.shell.addReading(email, "report", "林的命书", profileId)
        stub.accountPages.addCredits(stub.accounts.getValue(email), 500, "gift", "赠送")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "$year 年度命书" in it }
        ScreenReader.click(activity, "$year 年度命书")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        screenWhen(activity) { "卷首" in it }
        tap(activity, "命书操作")
        stepWhen(activity) { "导出 PDF" in it }
        tap(activity, "导出 PDF")
        var started: Intent? = null
        stepWhen(activity) { started = shadowOf(activity).nextStartedActivity; started != null }
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val pdf = File(activity.cacheDir, "shared").listFiles()!!.single { it.name.endsWith(".pdf") }.readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-") && pdf.trimEnd().endsWith("%%EOF"))
        tap(activity, "命书操作")
        stepWhen(activity) { "生成分享链接" in it }
        tap(activity, "生成分享链接")
        val texts = stepWhen(activity) { t -> t.any { "链接有效至" in it } }
        assertTrue(texts.toString(), "分享" in texts)
    }
}
