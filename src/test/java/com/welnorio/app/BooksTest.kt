/*
 * Tests the BOOKS tab: the shelf of the account's readings, the book menu's rename and delete, the
 * reader and its sheets, paid topic books and profiles made from the shelf. Each test starts with
 * a new account that the @Before step creates and signs in, and the readings, birth records and
 * credits it needs are put on the server first. The activity is then started and the tab opened
 * through openShelf. Screens are driven through ScreenReader and, where a label is not enough, by
 * invoking Compose semantics actions such as SetText and ScrollToIndex on the nodes. Checks cover
 * both the texts on screen and the server's credit balance.
 */
package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.welnorio.app.ScreenReader.screenWhen
import com.welnorio.app.books.BookTopic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.accountPages
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import stubs.server.addReading
import stubs.server.births
import stubs.server.shell

/** The shelf of the BOOKS tab: the account's readings, searched, renamed and deleted through the book menu; profiles made from it. */
@RunWith(RobolectricTestRunner::class)
class BooksTest : AppTest() {
    /**
     * Assigned anew before every test.
     */
    private lateinit var email: String

    @Before
    fun signIn() {
        // newAccount returns the new account's email, which later calls use as the key into
        // stub.accounts and as the owner of added readings.
        email = newAccount("shelf")
        signIn(email)
    }

    /** Starts the app and opens the BOOKS tab once [title] is on its shelf. */
    private fun openShelf(title: String): MainActivity {
        // The tab is clicked only after "今天" shows, so the app has finished starting.
        val activity = start()
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        // Callers pass any text that proves the shelf loaded, such as "刷新" or "新建档案" when no
        // reading exists.
        screenWhen(activity) { title in it }
        return activity
    }

    @Test
    fun theShelfListsTheReadings() {
        // Readings are added before launch, so the first shelf load already holds both.
        stub.shell.addReading(email, "report", "林的命书")
        stub.shell.addReading(email, "gua", "问工作")
        val texts = screenWhen(openShelf("林的命书")) { "问工作" in it }
        assertTrue(texts.toString(), "林的命书" in texts && "问工作" in texts)
    }

    @Test
    fun aBookIsRenamedFromItsMenu() {
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openShelf("林的命书")
        ScreenReader.click(activity, "…")
        screenWhen(activity) { "改名" in it }
        ScreenReader.click(activity, "改名")
        screenWhen(activity) { "给这册改名" in it }
        // The dialog's field, after the shelf's search field.
        val field = ScreenReader.nodes(activity).last { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        // Invoking SetText replaces the field's whole text.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("林的新书"))
        ScreenReader.click(activity, "保存")
        val texts = screenWhen(activity) { "林的新书" in it }
        assertTrue(texts.toString(), "林的新书" in texts && "林的命书" !in texts)
    }

    @Test
    fun aBookIsDeletedAfterTheConfirm() {
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openShelf("林的命书")
        ScreenReader.click(activity, "…")
        screenWhen(activity) { "删除" in it }
        ScreenReader.click(activity, "删除")
        // The menu's closing popup still holds its "删除" until it is gone; then only the dialog's is left.
        screenWhen(activity) { "删除《林的命书》？" in it && it.count { t -> t == "删除" } == 1 }
        ScreenReader.click(activity, "删除")
        val texts = screenWhen(activity) { "书架上还没有书。" in it }
        assertFalse(texts.toString(), "林的命书" in texts)
    }

    @Test
    fun aBookOpensOnItsChapters() {
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openShelf("林的命书")
        ScreenReader.click(activity, "林的命书")
        val texts = screenWhen(activity) { "林的命书 · 总论" in it }
        assertTrue(texts.toString(), "林的命书 · 总论" in texts && "就此册命书接着问…" in texts)
        // Scrolls the first node that supports ScrollToIndex, the chapter list, to index 1, where
        // the "细读" chapter follows "总论".
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(1)
        val later = screenWhen(activity) { "林的命书 · 细读" in it }
        assertTrue(later.toString(), "林的命书 · 细读" in later)
    }

    @Test
    fun systemBackOnTheBooksChartSheetClosesTheSheetOnly() {
        val profileId = profileId(email)
        // The birth record is keyed by the profile id, so a reading tied to that profile can show
        // its chart.
        stub.births[profileId] = buildJsonObject { put("year", 1990); put("month", 5); put("day", 20); put("hour", 10) }
        // The fourth argument ties the reading to the profile, which is what gives the reader its
        // "查看本册命盘" entry.
        stub.shell.addReading(email, "report", "林的命书", profileId)
        val activity = openShelf("林的命书")
        ScreenReader.click(activity, "林的命书")
        screenWhen(activity) { "查看本册命盘" in it }
        ScreenReader.click(activity, "查看本册命盘")
        screenWhen(activity) { "乙木 · 阴 · 身弱" in it }
        // Back goes through the activity's OnBackPressedDispatcher, as a system back would.
        activity.onBackPressedDispatcher.onBackPressed()
        val reader = screenWhen(activity) { "乙木 · 阴 · 身弱" !in it }
        assertTrue(reader.toString(), "乙木 · 阴 · 身弱" !in reader && "查看本册命盘" in reader)
        // So does the chapter index's sheet.
        ScreenReader.click(activity, "目录")
        screenWhen(activity) { "书签" in it }
        activity.onBackPressedDispatcher.onBackPressed()
        val again = screenWhen(activity) { "书签" !in it }
        assertTrue(again.toString(), "书签" !in again && "查看本册命盘" in again)
    }

    @Test
    fun theRefreshShowsAReadingAddedOnTheServer() {
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openShelf("林的命书")
        stub.shell.addReading(email, "gua", "问工作")
        ScreenReader.click(activity, "刷新")
        val texts = screenWhen(activity) { "问工作" in it }
        assertTrue(texts.toString(), "问工作" in texts && "林的命书" in texts)
    }

    @Test
    fun aTopicBookIsWrittenFromItsPrefaceAndOpened() {
        // 林 has the personal book, so only the topic book is left to write after a top-up.
        stub.shell.addReading(email, "report", "林的命书", profileId(email))
        // One gift of 100 credits; the topic book's charge of 100 leaves 0, as the check below
        // shows.
        stub.accountPages.addCredits(stub.accounts.getValue(email), 100, "gift", "赠送")
        val activity = openShelf("写婚姻感情命书")
        ScreenReader.click(activity, "写婚姻感情命书")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        // The writing screen introduces the topic book by its own detail, not by the personal book's line.
        val writing = screenWhen(activity) { "生成婚姻感情命书" in it }
        assertTrue(writing.toString(), BookTopic.RELATIONSHIPS.detail in writing)
        assertFalse(writing.toString(), "年册与月册都从个人命书推来，这个档案还没有个人命书。" in writing)
        ScreenReader.click(activity, "生成婚姻感情命书")
        val texts = screenWhen(activity) { "林的婚姻感情命书" in it && "目录" in it }
        assertTrue(texts.toString(), "林的婚姻感情命书" in texts)
        // 100 credits given, 100 charged: the balance is 0.
        assertEquals(0, stub.accounts.getValue(email).credits)
        // The next preface shows the balance left after the charge.
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "写事业工作命书" in it }
        ScreenReader.click(activity, "写事业工作命书")
        // The wait matches the start of the line, as the line goes on with the balance and
        // shortfall.
        val next = screenWhen(activity) { texts -> texts.any { it.startsWith("本册 100 问币") } }
        // Price 100, balance 0, so 100 short; the line also says writing resumes once a top-up
        // arrives.
        assertTrue(next.toString(), "本册 100 问币，当前余额 0，还差 100。充值到账后会自动接着写。" in next)
        // Paid on the web; back in the app the book it was after is written, charged once and opened.
        ScreenReader.click(activity, "去充值")
        // Credits arrive on the server while the app is away on the top-up page.
        stub.accountPages.addCredits(stub.accounts.getValue(email), 100, "topup", "充值")
        // Pausing and resuming stands for coming back to the app, which then sees the new balance.
        controller!!.pause().resume()
        screenWhen(activity) { "生成事业工作命书" in it }
        ScreenReader.click(activity, "生成事业工作命书")
        screenWhen(activity) { "林的事业工作命书" in it && "目录" in it }
        // 100 topped up and 100 charged leave 0 again, so the book was charged only once.
        assertEquals(0, stub.accounts.getValue(email).credits)
    }

    @Test
    fun theProfileChartOpensFromTheShelf() {
        // No reading exists here, so the wait is for the refresh control.
        val activity = openShelf("刷新")
        screenWhen(activity) { "林的命盘" in it && "写婚姻感情命书" in it }
        ScreenReader.click(activity, "林的命盘")
        val texts = screenWhen(activity) { "看看会写什么" in it }
        assertTrue(texts.toString(), "个人完整命书" in texts && "看看会写什么" in texts)
    }

    @Test
    fun theShelfSearchFindsABook() {
        stub.shell.addReading(email, "report", "林的命书")
        stub.shell.addReading(email, "gua", "问工作")
        val activity = openShelf("问工作")
        // The search field is found by its label text and set to "工作".
        typeInto(activity, "搜索命书", "工作")
        val texts = screenWhen(activity) { "林的命书" !in it }
        assertTrue(texts.toString(), "问工作" in texts && "林的命书" !in texts)
    }

    @Test
    fun aProfileCreatedFromTheShelfShowsOnIt() {
        val activity = openShelf("新建档案")
        ScreenReader.click(activity, "新建档案")
        screenWhen(activity) { "立这份档案" in it }
        fillBirthForm(activity, "小林")
        ScreenReader.click(activity, "立这份档案")
        val texts = screenWhen(activity) { "小林的命盘" in it && "小林" in it }
        assertTrue(texts.toString(), "小林" in texts && "小林的命盘" in texts && "立这份档案" !in texts)
    }

    @Test
    fun aBookIsWrittenFromATypedBirthRecordAndOpened() {
        stub.accountPages.addCredits(stub.accounts.getValue(email), 100, "gift", "赠送")
        val activity = openShelf("生成八字命书")
        ScreenReader.click(activity, "生成八字命书")
        screenWhen(activity) { "为自己或别人排一盘" in it }
        // An incomplete form says what it lacks and sends nothing.
        ScreenReader.click(activity, "生成命书")
        // The missing birthplace is named and no credit is spent, so the balance is still 100.
        screenWhen(activity) { "还差出生地——用于真太阳时校正。" in it }
        assertEquals(100, stub.accounts.getValue(email).credits)
        fillBirthForm(activity, "小王")
        ScreenReader.click(activity, "生成命书")
        screenWhen(activity) { "已入命书册 · 进入阅读" in it }
        ScreenReader.click(activity, "已入命书册 · 进入阅读")
        // The reader's chart is the typed record's: 1990-01-01 12:00 has the day pillar 丙寅.
        val texts = screenWhen(activity) { "小王的个人完整命书" in it && "丙寅" in it }
        assertTrue(texts.toString(), "小王的个人完整命书" in texts && "丙寅" in texts)
        assertEquals(0, stub.accounts.getValue(email).credits)
    }

    /** Fills the birth form: 男, the birthplace 杭州 picked from the city search, and [name] in its last field (the name). */
    private fun fillBirthForm(activity: MainActivity, name: String) {
        // Typing "hz" into the city search brings up "杭州", which is then picked.
        ScreenReader.click(activity, "男")
        typeInto(activity, "城市名，如 杭州 / 雅加达 / Tokyo", "hz")
        screenWhen(activity) { "杭州" in it }
        ScreenReader.click(activity, "杭州")
        // The name field is taken to be the last settable node of the form.
        val fields = ScreenReader.nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields.last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        // Idling lets the screen take in the text before the next step.
        ScreenReader.idle()
    }

    /** Types [text] into the field labelled [label]. */
    private fun typeInto(activity: MainActivity, label: String, text: String) {
        // Takes the first settable node whose Text semantics include exactly [label], so the label
        // must match in full.
        val field = ScreenReader.nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ScreenReader.idle()
    }
}
