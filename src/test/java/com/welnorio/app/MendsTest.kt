package com.welnorio.app

import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import androidx.compose.ui.text.AnnotatedString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.CastArtifact
import stubs.server.addReading
import stubs.server.artifacts
import stubs.server.daily
import java.time.LocalDate
import stubs.server.shell

/**
 * Small mends across areas: the screens that draw the drawables the code names by number (the divination
 * reader's bar, the reader guide's pictures) and the reader's cache; back on a cast form; dates in the unit
 * the app reads; a starter's horizon; the chart link; the birthplace search by English name; 划线续问 in the
 * divination reader.
 */
@RunWith(RobolectricTestRunner::class)
class MendsTest : AppTest() {
    /** Clicks the node whose content description is [description]. */
    private fun clickDescribed(activity: MainActivity, description: String) {
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ScreenReader.idle()
    }

    /** Files a 梅花 reading for [email] as a cast would: its artifact holds the text and the cast request. */
    private fun fileGuaReading(email: String, question: String): String {
        val id = stub.shell.addReading(email, "gua", question)
        stub.artifacts["a-$id"] = CastArtifact(email, "gua", question, "本卦天风姤，动在第4爻。先看所问：$question。",
            buildJsonObject { put("question", question); put("n1", 17); put("n2", 5) })
        val list = stub.shell.readings[email]!!
        val reading = list.first { it["id"]!!.jsonPrimitive.content == id }
        list[list.indexOf(reading)] = JsonObject(reading + ("artifactId" to JsonPrimitive("a-$id")))
        return "a-$id"
    }

    @Test
    fun aSavedCastReopensFromTheRecentListAndFromTheShelf() {
        val email = newAccount("recast")
        val artifact = fileGuaReading(email, "这次换工作合适吗")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "最近的盘" in it && "这次换工作合适吗" in it }
        ScreenReader.click(activity, "这次换工作合适吗")
        // The reader shows the filed cast's board (its two numbers) under a bar with 续问.
        val fromRecent = screenWhen(activity) { "17 · 5" in it }
        assertTrue(fromRecent.toString(), "17 · 5" in fromRecent && "续问" in fromRecent)
        // The second opening is served from the reader's cache: the server no longer has the cast.
        stub.artifacts.remove(artifact)
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "最近的盘" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "这次换工作合适吗" in it && "最近的盘" !in it }
        ScreenReader.click(activity, "这次换工作合适吗")
        val fromShelf = screenWhen(activity) { "17 · 5" in it }
        assertTrue(fromShelf.toString(), "17 · 5" in fromShelf && "续问" in fromShelf)
    }

    @Test
    fun theReaderGuideOpensFromTheReaderMenu() {
        val email = newAccount("guide")
        stub.shell.addReading(email, "report", "林的命书")
        val activity = openReading(email)
        screenWhen(activity) { "林的命书 · 总论" in it }
        clickDescribed(activity, "命书操作")
        screenWhen(activity) { "使用说明" in it }
        ScreenReader.click(activity, "使用说明")
        val guide = screenWhen(activity) { "划线续问" in it }
        assertTrue(guide.toString(), "划线续问" in guide && "接着问这一册" in guide)
    }

    @Test
    fun systemBackOnACastFormReturnsToThePage() {
        signIn(newAccount("back"))
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "六爻断卦" in it }
        ScreenReader.click(activity, "六爻断卦")
        screenWhen(activity) { "替我连掷六次" in it }
        activity.onBackPressedDispatcher.onBackPressed()
        val page = screenWhen(activity) { "最近的盘" in it || "梅花占卦" in it }
        assertTrue(page.toString(), !activity.isFinishing && "替我连掷六次" !in page && "六爻断卦" in page)
    }

    @Test
    fun aConcernRowShowsTheDayItWasFollowed() {
        val email = newAccount("dated", profile = null)
        val profileId = stub.shell.addProfile(email, "林")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"))
        stub.daily.addConcern(profileId, "换工作")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "换工作" in it && "管理" in it }
        ScreenReader.click(activity, "管理")
        val today = LocalDate.now().let { "${it.monthValue}月${it.dayOfMonth}日记下" }
        val texts = screenWhen(activity) { shown -> shown.any { today in it } }
        assertTrue(texts.toString(), texts.any { today in it })
    }

    @Test
    fun aStartersHorizonIsShownAsItIsStored() {
        val email = newAccount("horizon", null)
        val profileId = stub.shell.addProfile(email, "林")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"))
        // A horizon the editor does not offer: it opens on the default month, and month is stored.
        stub.daily.addStarter(profileId, "搬家的事", "quarter")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "搬家的事" in it }
        ScreenReader.click(activity, "搬家的事")
        val editor = screenWhen(activity) { "开始关注" in it }
        assertTrue(editor.toString(), "一个月" in editor && editor.any { "约 30 天后到期" in it } && editor.none { "长期关注，不设到期" in it })
        ScreenReader.click(activity, "开始关注")
        screenWhen(activity) { stub.daily.concerns[profileId].orEmpty().isNotEmpty() }
        assertEquals(JsonPrimitive("month"), stub.daily.concerns[profileId]!!.single()["horizon"])
    }

    @Test
    fun theChartLinkOpensTheProfilesChart() {
        signIn(newAccount("charted", profile = "周"))
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://chart")))
        val texts = screenWhen(activity) { "看看会写什么" in it }
        assertTrue(texts.toString(), "看看会写什么" in texts && "周" in texts && "我的档案" !in texts)
        // Recreated (a rotation, a language switch), the activity does not follow the launch link again.
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "看看会写什么" !in it }
        val again = controller!!.recreate().get()
        screenWhen(again) { "起卦" in it }
        repeat(20) { ScreenReader.idle() }
        assertTrue(ScreenReader.texts(again).toString(), "看看会写什么" !in ScreenReader.texts(again))
    }

    @Test
    fun theBirthplaceFieldFindsACityByItsEnglishName() {
        signIn(newAccount("abroad", profile = null))
        val activity = start(Intent())
        screenWhen(activity) { "开始建档" in it }
        ScreenReader.click(activity, "开始建档")
        screenWhen(activity) { "立这份档案" in it }
        ScreenReader.nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "城市名，如 杭州 / 雅加达 / Tokyo" } == true
        }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Tokyo"))
        val suggested = screenWhen(activity) { "东京" in it }
        assertTrue(suggested.toString(), "东京" in suggested)
    }

    @Test
    fun aPassageOfAFiledCastIsQuotedIntoTheAskPanel() {
        val email = newAccount("quoter")
        fileGuaReading(email, "这次换工作合适吗")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "这次换工作合适吗" in it }
        ScreenReader.click(activity, "这次换工作合适吗")
        screenWhen(activity) { "17 · 5" in it }
        // The text's first paragraph follows the question head and the board in the reader's list.
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(2)
        screenWhen(activity) { textView(activity, "动在第4爻") != null }
        // Select a passage and press the selection menu's 划线续问, as a long press would offer it.
        val view = textView(activity, "动在第4爻")!!
        val start = view.text.indexOf("动在第4爻")
        Selection.setSelection(view.text as Spannable, start, start + 5)
        val menu = PopupMenu(activity, view).menu
        view.customSelectionActionModeCallback.onCreateActionMode(NoActionMode(menu), menu)
        val item = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == "划线续问" }
        view.customSelectionActionModeCallback.onActionItemClicked(NoActionMode(menu), item)
        val panel = screenWhen(activity) { texts -> texts.any { "动在第4爻" in it } }
        assertTrue(panel.toString(), panel.any { "动在第4爻" in it })
    }

    /** The Android TextView on screen whose text holds [part] (the readers draw their text in TextViews). */
    private fun textView(activity: MainActivity, part: String): TextView? {
        ScreenReader.idle()
        fun find(v: View): TextView? = if (v is TextView && part in v.text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }
}
