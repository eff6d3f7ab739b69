package com.welnorio.app

import android.text.Selection
import android.text.Spannable
import android.widget.TextView
import com.welnorio.app.ScreenReader.screenWhen
import org.robolectric.fakes.RoboMenuItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import stubs.server.addReading
import stubs.server.births
import stubs.server.shell

/** The personal book's reader: a section bookmarked in the pages is listed under the index's 书签; the chapter last read is offered again. */
@RunWith(RobolectricTestRunner::class)
class PersonalBookTest : AppTest() {
    @Test
    fun aBookmarkedSectionIsListedFromTheIndex() {
        val email = newAccount("reader")
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openReading(email)
        screenWhen(activity) { "收藏本节" in it }
        ScreenReader.click(activity, "收藏本节")
        screenWhen(activity) { "已收藏" in it }
        ScreenReader.click(activity, "目录")
        screenWhen(activity) { "书签" in it && "林的命书 · 细读" in it }
        ScreenReader.click(activity, "书签")
        val texts = screenWhen(activity) { "移除" in it }
        assertTrue(texts.toString(), "要点" in texts && "林的命书 · 总论" in texts)
    }

    @Test
    fun theBookCarriesTheChartOfItsProfilesBirth() {
        val email = newAccount("chart")
        val profileId = profileId(email)
        stub.births[profileId] = buildJsonObject { put("year", 1990); put("month", 5); put("day", 20); put("hour", 10) }
        stub.shell.addReading(email, "report", "林的命书", profileId)
        val activity = openReading(email)
        screenWhen(activity) { "查看本册命盘" in it }
        ScreenReader.click(activity, "查看本册命盘")
        // 1990-05-20 10:00 is 庚午 辛巳 乙酉 辛巳: an 乙 day master, weak, among four metals and three fires.
        val texts = screenWhen(activity) { "乙木 · 阴 · 身弱" in it }
        assertTrue(texts.toString(), "乙木 · 阴 · 身弱" in texts && "食伤格" in texts)
        // The grid's ten gods (PillarDetailRenderer): 庚 is 乙's 正官, 辛 its 七杀; a tapped one opens its term page.
        assertTrue(texts.toString(), "日主" in texts && "正官" in texts && "七杀" in texts)
        ScreenReader.click(activity, "正官")
        screenWhen(activity) { "「正官」的解读在你的个人命书里。" in it }
    }

    @Test
    fun aSpanSelectedInTheTextIsQuotedIntoTheAskSheet() {
        val email = newAccount("quoter")
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openReading(email)
        screenWhen(activity) { "收藏本节" in it }
        // The block is the first commit's SelectableBookText, a TextView: select 总论 and pick 划线续问.
        var view: TextView? = null
        screenWhen(activity) { view = ScreenReader.textViews(activity).firstOrNull { "的总论" in it.text }; view != null }
        val tv = view!!
        val start = tv.text.indexOf("总论")
        Selection.setSelection(tv.text as Spannable, start, start + 2)
        tv.customSelectionActionModeCallback.onActionItemClicked(NoActionMode(), RoboMenuItem(22353))
        // The ask sheet opens over the reader carrying the quote; its empty thread's hint shows once its rounds are read.
        val texts = screenWhen(activity) { "「总论」" in it && "问一问这册书。" in it }
        assertTrue(texts.toString(), "「总论」" in texts && "问一问这册书。" in texts)
    }

    /**
     * On a short screen, so that the book's second chapter can come to the top of the pages. The chapter is read
     * after a reopening, where the stored copy shows first (with its offline note) and the same revision follows.
     */
    @Test
    @Config(qualifiers = "w320dp-h260dp")
    fun aReopenedBookOffersTheChapterLastRead() {
        val email = newAccount("resume")
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openReading(email)
        screenWhen(activity) { "目录" in it }
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "林的命书" in it && "目录" !in it }
        ScreenReader.click(activity, "林的命书")
        screenWhen(activity) { "目录" in it && "离线阅读：这是本机存下的那一份。" !in it }
        ScreenReader.click(activity, "目录")
        screenWhen(activity) { "2  林的命书 · 细读" in it }
        ScreenReader.click(activity, "2  林的命书 · 细读")
        screenWhen(activity) { texts -> texts.any { it.startsWith("第2章") } }
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "林的命书" in it && "目录" !in it }
        ScreenReader.click(activity, "林的命书")
        val texts = screenWhen(activity) { texts -> texts.any { it.startsWith("上次读到") } }
        assertTrue(texts.toString(), texts.any { it.startsWith("上次读到 第2章") })
    }
}
