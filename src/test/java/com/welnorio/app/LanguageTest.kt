package com.welnorio.app

import app.language.Language
import app.language.LanguageHelper
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.daily

/**
 * The display language chosen on 我的 → 语言: the activity is recreated in it, and the text the first
 * commit passes through ChineseConverter (TODAY's day card, the tab bar's descriptions) is shown in
 * the chosen script.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageTest : AppTest() {
    @Test
    fun choosingTaiwanShowsTheDayCardInTraditionalScript() {
        val email = newAccount("lang")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"), "今天感觉怎样？")
        signIn(email)
        val before = start()
        val shown = screenWhen(before) { "宜静不宜动" in it }
        assertTrue(shown.toString(), "宜靜不宜動" !in shown && "[命书]" in shown)
        chooseLanguage(before, "台灣")
        val after = controller!!.get()
        assertNotSame(before, after)
        assertEquals(Language.HANT_TW, LanguageHelper.currentLanguage)
        val texts = screenWhen(after) { "宜靜不宜動" in it }
        // The day card's head (DayCard) and the 命书 tab's description go through the converter.
        assertTrue(texts.toString(), "宜靜不宜動" in texts && "[命書]" in texts)
    }
}
