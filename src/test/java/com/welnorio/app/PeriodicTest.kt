package com.welnorio.app

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.accountPages
import stubs.server.addReading
import stubs.server.shell
import java.time.LocalDate

/** The annual and monthly books of the BOOKS shelf: paid from the credits after their preface, then read. */
@RunWith(RobolectricTestRunner::class)
class PeriodicTest : AppTest() {
    private val year = LocalDate.now().year

    /** A signed-in account whose profile 林 has [credits] and, unless [personal] is false, its personal book. */
    private fun account(prefix: String, credits: Int, personal: Boolean = true): String {
        val email = newAccount(prefix)
        val profileId = profileId(email)
        if (personal) stub.shell.addReading(email, "report", "林的命书", profileId)
        if (credits > 0) stub.accountPages.addCredits(stub.accounts.getValue(email), credits, "gift", "赠送")
        signIn(email)
        return email
    }

    /** Scrolls the book down [step] px at a time until [shown] holds for the screen's texts; answers them. */
    private fun scrollUntil(activity: MainActivity, step: Float, shown: (List<String>) -> Boolean) = screenWhen(activity) { t ->
        shown(t) || run {
            ScreenReader.nodes(activity).firstOrNull { SemanticsActions.ScrollBy in it.config }
                ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, step) }
            false
        }
    }

    /** Starts the app (unless [activity] is already started) on the BOOKS tab and taps the shelf tile [tile]. */
    private fun openTile(tile: String, activity: MainActivity = start()): MainActivity {
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { tile in it }
        ScreenReader.click(activity, tile)
        return activity
    }

    /** The next activity the app starts (a chooser, a browser), waited for up to 30 s. */
    private fun nextStarted(activity: MainActivity): Intent {
        var started: Intent? = null
        screenWhen(activity) { started = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun theAnnualBookIsPaidFromTheCredits() {
        val email = account("periodic", 700)
        val activity = openTile("$year 年度命书")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        // The book is written on its first read; its opening page shows the year it covers.
        val texts = screenWhen(activity) { "$year-01-01 至 $year-12-31" in it }
        assertTrue(texts.toString(), "卷首" in texts && "$year-01-01 至 $year-12-31" in texts)
        assertEquals(200, stub.accounts.getValue(email).credits)
        assertEquals(-500, stub.accountPages.ledger[email]!!.last()["amount"]!!.jsonPrimitive.content.toInt())
    }

    @Test
    fun aShortBalanceTopsUpThenWritesAndOpensThePersonalBook() {
        val email = account("topup", 0, personal = false)
        val activity = openTile("$year 年度命书")
        screenWhen(activity) { "去充值" in it }
        ScreenReader.click(activity, "去充值")
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).action)
        // Paid on the web; back in the app the balance is reloaded and the personal book is written first.
        stub.accountPages.addCredits(stub.accounts.getValue(email), 700, "topup", "充值")
        controller!!.pause().resume()
        screenWhen(activity) { "生成个人完整命书" in it }
        ScreenReader.click(activity, "生成个人完整命书")
        val texts = screenWhen(activity) { "收藏本节" in it }
        assertTrue(texts.toString(), texts.any { "个人完整命书" in it } && "卷首" !in texts)
        assertEquals(600, stub.accounts.getValue(email).credits)
    }

    @Test
    fun theMonthlyBookReadsNativelyAndStaysInItsHistory() {
        val email = account("monthly", 700)
        val month = LocalDate.now().monthValue
        val activity = openTile("$month 月命书")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        // Read in the native reader (its opening covers the month), not in the web page's fallback.
        val range = "${LocalDate.now().withDayOfMonth(1)} 至"
        val texts = screenWhen(activity) { t -> t.any { it.startsWith(range) } }
        assertTrue(texts.toString(), "卷首" in texts && texts.none { "正在展卷" in it })
        assertEquals(600, stub.accounts.getValue(email).credits)
        // Back on the shelf, the month read is listed in the monthly history and opens from there.
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "往期月册" in it }
        ScreenReader.click(activity, "往期月册")
        screenWhen(activity) { "${year}年${month}月" in it }
        ScreenReader.click(activity, "${year}年${month}月")
        val again = screenWhen(activity) { t -> t.any { it.startsWith(range) } }
        assertTrue(again.toString(), "卷首" in again)
        assertEquals(600, stub.accounts.getValue(email).credits)
    }

    @Test
    fun aMonthlyBookOpenedPlainlyShowsItsPassagesInTheChosenScript() {
        account("monthlyscript", 700)
        val before = start()
        screenWhen(before) { "今天" in it }
        chooseLanguage(before, "台灣")
        // The shelf stays as it is; the book's passages go through the converter.
        val activity = openTile("${LocalDate.now().monthValue} 月命书", controller!!.get())
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        // The core's last line (月中前后别急着下结论) is in the first chapter: scroll down until it shows.
        val texts = scrollUntil(activity, 600f) { t -> t.any { it.startsWith("月中前") } }
        assertTrue(texts.toString(), "月中前後別急著下結論。" in texts)
    }

    @Test
    fun theAnnualBookEndsWithFollowupsThatFillTheAskSheet() {
        account("annualask", 700)
        val activity = openTile("$year 年度命书")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        screenWhen(activity) { "$year-01-01 至 $year-12-31" in it }
        // The follow-ups are the list's last item: scroll down until they show.
        val texts = scrollUntil(activity, 3000f) { "就这册继续问" in it }
        assertTrue(texts.toString(), "就这册继续问" in texts)
        // A suggested question goes into the follow-up sheet's field, unsent.
        val question = ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick)?.label == "带入续问输入框，不会自动发送" }
        val asked = question.config[SemanticsProperties.Text].first().text
        question.config[SemanticsActions.OnClick].action!!.invoke()
        screenWhen(activity) { ScreenReader.nodes(activity).any { n -> n.config.getOrNull(SemanticsProperties.EditableText)?.text == asked } }
        assertTrue(asked, ScreenReader.nodes(activity).any { n -> n.config.getOrNull(SemanticsProperties.EditableText)?.text == asked })
    }

    @Test
    fun theMonthlyContentsOpenTheChosenChapter() {
        account("monthlyatlas", 700)
        val activity = openTile("${LocalDate.now().monthValue} 月命书")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        // The contents follow the opening: scroll down until their rows show.
        scrollUntil(activity, 600f) { atlasRows(activity).size > 1 }
        // The second row's tap scrolls its chapter to the top, and the chapter chip names it.
        val row = atlasRows(activity)[1].config[SemanticsActions.OnClick]
        val title = row.label!!.removePrefix("跳到")
        row.action!!.invoke()
        val texts = screenWhen(activity) { "第2章 · $title" in it }
        assertTrue(texts.toString(), "第2章 · $title" in texts)
    }

    /** The contents' rows (a row's click label is 跳到 and its chapter's title). */
    private fun atlasRows(activity: MainActivity) = ScreenReader.nodes(activity).filter {
        it.config.getOrNull(SemanticsActions.OnClick)?.label.let { label -> label != null && label.startsWith("跳到") && label != "跳到这件事" }
    }
}
