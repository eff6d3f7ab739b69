package com.welnorio.app

import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.addReading
import stubs.server.shell

/** The personal book's reader: a section bookmarked in the pages is listed under the index's 书签. */
@RunWith(RobolectricTestRunner::class)
class PersonalBookTest : AppTest() {
    @Test
    fun aBookmarkedSectionIsListedFromTheIndex() {
        val email = newAccount("reader")
        stub.shell.addReading(email, "report", "林的命书")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "林的命书" in it }
        ScreenReader.click(activity, "林的命书")
        screenWhen(activity) { "收藏本节" in it }
        ScreenReader.click(activity, "收藏本节")
        screenWhen(activity) { "已收藏" in it }
        ScreenReader.click(activity, "目录")
        screenWhen(activity) { "书签" in it && "林的命书 · 细读" in it }
        ScreenReader.click(activity, "书签")
        val texts = screenWhen(activity) { "移除" in it }
        assertTrue(texts.toString(), "要点" in texts && "林的命书 · 总论" in texts)
    }
}
