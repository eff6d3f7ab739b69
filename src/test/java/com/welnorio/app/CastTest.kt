/*
 * Drives the CAST tab under Robolectric. Each test signs a fresh account in, starts MainActivity
 * and works the screen through its semantics nodes. The local helpers find a node by test tag or
 * content description, call its click or set-text action, then idle the main looper so the
 * recomposed screen can be read. ScreenReader.screenWhen gates each step on text that must be on
 * screen before the next action. Results are checked on screen and in `stub.shell.readings` for
 * the account's email, so a cast only passes once it has been filed there.
 */
package com.welnorio.app

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.shell

/** The CAST tab: a 梅花 cast from two numbers and a question, its reading, and the reading filed. */
@RunWith(RobolectricTestRunner::class)
class CastTest : AppTest() {
    /**
     * A node matches when its TestTag equals tag or when one of its content descriptions equals
     * tag. ContentDescription is a list, so contains tests for a whole element, not a substring.
     * first throws when nothing matches, so a missing control fails here and not at an assertion.
     */
    private fun node(activity: MainActivity, tag: String) =
        ScreenReader.nodes(activity).first {
            it.config.getOrNull(SemanticsProperties.TestTag) == tag || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(tag) == true
        }

    private fun click(activity: MainActivity, tag: String) {
        // Indexing config throws when the node has no OnClick, and the `!!` throws when the action
        // has no lambda. Idling the main looper afterwards lets the click's recomposition and
        // posted work run before the next lookup.
        node(activity, tag).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun type(activity: MainActivity, tag: String, text: String) {
        // The text goes to the field's own SetText handler as an AnnotatedString. The looper is
        // then idled so the change is composed before the next lookup.
        node(activity, tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aGuaCastFromTwoNumbersIsReadAndSaved() {
        // A new account keeps the readings list under this email empty, so the size check of 1
        // below counts only this cast.
        val email = newAccount("caster")
        signIn(email)
        val activity = start(Intent(Intent.ACTION_MAIN))
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "梅花占卦" in it }
        // The local click resolves the name through node(), so a TestTag or a content description
        // both work.
        click(activity, "cast-method-gua")
        screenWhen(activity) { "所问" in it }
        type(activity, "cast-question", "这次换工作合适吗")
        // The two number fields are looked up by their labels through node(), so each label must
        // equal the field's tag or one of its content descriptions.
        type(activity, "数字一 · 取上卦", "17")
        type(activity, "数字二 · 取下卦", "5")
        click(activity, "cast-button-起卦")
        // 17 ÷ 8 余 1 → 乾 above, 5 ÷ 8 余 5 → 巽 below, 22 ÷ 6 余 4 → the fourth line moves.
        val texts = screenWhen(activity) { "已存入命书册" in it }
        assertTrue(texts.toString(), "已存入命书册" in texts)
        // The hexagram name and the moving line must both be in one text, not spread over separate
        // nodes.
        assertTrue(texts.toString(), texts.any { "本卦天风姤" in it && "动在第4爻" in it })
        assertTrue(texts.toString(), "天风姤" in texts)
        // orEmpty turns a missing entry for the email into an empty list, so a cast that was never
        // filed fails the size check instead of throwing.
        val saved = stub.shell.readings[email].orEmpty()
        assertEquals(1, saved.size)
        assertTrue(saved.toString(), saved[0].toString().contains("这次换工作合适吗"))
        // Back on the page (through another tab), the saved reading is among the recent ones.
        screenWhen(activity) { activity.viewModel.readingList.value.isNotEmpty() }
        ScreenReader.click(activity, "命书")
        // Switching to the 命书 tab and back makes the CAST page show again. The check that 梅花占卦 is
        // gone confirms the other tab is really on screen.
        screenWhen(activity) { "起卦" in it && "梅花占卦" !in it }
        ScreenReader.click(activity, "起卦")
        val home = screenWhen(activity) { "这次换工作合适吗" in it }
        assertTrue(home.toString(), "最近的盘" in home && "这次换工作合适吗" in home)
    }

    @Test
    fun theGuaFormPicksTwoNumbersForTheUser() {
        signIn(newAccount("picker"))
        val activity = start(Intent(Intent.ACTION_MAIN))
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "梅花占卦" in it }
        click(activity, "cast-method-gua")
        screenWhen(activity) { "替我随机取两数" in it }
        ScreenReader.click(activity, "替我随机取两数")
        // Returns a field's current content, or an empty string when the node has no EditableText.
        fun number(label: String) = node(activity, label).config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        // Both fields must be filled before reading them, since the picked numbers arrive through
        // recomposition after the click.
        screenWhen(activity) { number("数字一 · 取上卦").isNotEmpty() && number("数字二 · 取下卦").isNotEmpty() }
        // toInt throws NumberFormatException unless the field holds only an integer, so a
        // non-numeric pick fails here. Each value must lie within 1 to 99 inclusive.
        assertTrue(number("数字一 · 取上卦").toInt() in 1..99 && number("数字二 · 取下卦").toInt() in 1..99)
    }

    @Test
    fun aQimenCastAtAChosenTimeIsSetFromThatMomentReadAndSaved() {
        val email = newAccount("qimen")
        signIn(email)
        val activity = start(Intent(Intent.ACTION_MAIN))
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "奇门遁甲" in it }
        click(activity, "cast-method-qimen")
        // Cast now by default: the current moment's pillars are shown.
        val now = screenWhen(activity) { texts -> texts.any { "时 · " in it } }
        assertTrue(now.toString(), "此刻起局" in now)
        type(activity, "cast-question", "这周适合谈合同吗")
        // The 另选时刻 control is clicked before the time is entered. The time is then typed as plain
        // "yyyy-MM-dd HH:mm" text.
        click(activity, "cast-qimen-另选时刻")
        type(activity, "cast-qimen-time", "2024-06-01 10:30")
        // 2024-06-01 is a 丙申 day in 小满, 巳 month of 甲辰: its 上元 gives 阳遁五局.
        val chosen = screenWhen(activity) { texts -> texts.any { it.startsWith("2024-06-01 10:30") } }
        assertTrue(chosen.toString(), chosen.any { "甲辰年 己巳月 丙申日" in it && "小满" in it })
        click(activity, "cast-button-起卦")
        val texts = screenWhen(activity) { "已存入命书册" in it }
        assertTrue(texts.toString(), texts.any { "小满阳遁五局" in it })
        // The board card lists the palaces (stems ＋ stars, door, deity).
        assertTrue(texts.toString(), texts.any { "＋天" in it && "门" in it })
        val saved = stub.shell.readings[email].orEmpty()
        // The filed reading is matched on its JSON text, so this depends on the serialized form
        // containing "kind":"qimen" with no spaces.
        assertTrue(saved.toString(), saved.size == 1 && saved[0].toString().contains("\"kind\":\"qimen\""))
    }

    @Test
    fun aPresetOfTheMethodFillsTheQuestionIn() {
        signIn(newAccount("preset"))
        val activity = start(Intent(Intent.ACTION_MAIN))
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "六爻断卦" in it }
        click(activity, "cast-method-liuyao")
        // The 六爻 templates: the first category's questions, then the second tab's.
        val first = screenWhen(activity) { "这件事卡在哪里" in it }
        assertTrue(first.toString(), "事情" in first && "人" in first && "谁能帮上忙" !in first)
        click(activity, "cast-preset-tab-people")
        screenWhen(activity) { "谁能帮上忙" in it }
        // On the people tab, cast-preset-1 must be the preset 谁能帮上忙. Clicking it has to copy that
        // exact text into the question field.
        click(activity, "cast-preset-1")
        val question = node(activity, "cast-question").config[SemanticsProperties.EditableText].text
        assertEquals("谁能帮上忙", question)
    }
}
