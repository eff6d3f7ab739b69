package com.welnorio.app

import android.content.Intent
import android.net.Uri
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.daily
import stubs.server.shell

/** The signed-in shell: its tabs, deep links into it, and the update notice over it. */
@RunWith(RobolectricTestRunner::class)
class ShellTest : AppTest() {
    @Before
    fun signIn() {
        // A new account each test, with a profile, signed in by its saved session token.
        val email = newAccount("reader")
        stub.daily.setPrompt(email, TODAY, "先把手头的事做完。", "mood", mapOf("good" to "还不错"))
        signIn(email)
    }

    companion object {
        // The theme of the accounts' daily: the TODAY page shows it.
        private const val TODAY = "宜静不宜动"
    }

    // A tab's label shows twice while it is selected: in the tab bar and as its page's title (the
    // TODAY page shows the daily instead).
    private fun List<String>.count(text: String) = count { it == text }

    @Test
    fun aSignedInStartShowsTheFirstTab() {
        val texts = screenWhen(start()) { TODAY in it }
        assertTrue(texts.toString(), TODAY in texts)
        assertEquals(1, texts.count("今天"))
        assertEquals(1, texts.count("命书"))
    }

    @Test
    fun aTabOfTheBarOpensItsPage() {
        val activity = start()
        screenWhen(activity) { TODAY in it }
        ScreenReader.click(activity, "命书")
        val texts = screenWhen(activity) { it.count("命书") == 2 }
        assertEquals(texts.toString(), 2, texts.count("命书"))
        assertEquals(1, texts.count("今天"))
    }

    @Test
    fun theTodayLinkBringsBackTheTodayTab() {
        val activity = start()
        screenWhen(activity) { TODAY in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { it.count("命书") == 2 }
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://today")))
        val texts = screenWhen(activity) { TODAY in it }
        assertTrue(texts.toString(), TODAY in texts)
        assertEquals(null, activity.viewModel.pendingLink.value)
    }

    @Test
    fun aNewerReleaseIsSuggested() {
        stub.shell.latest = stub.shell.manifest("1.1", 2, 1, "修正若干问题")
        val texts = screenWhen(start()) { "有新版本 1.1" in it }
        assertTrue(texts.toString(), "有新版本 1.1" in texts && "以后再说" in texts)
    }

    @Test
    fun anUnsupportedVersionIsForcedToUpdate() {
        stub.shell.latest = stub.shell.manifest("2.0", 5, 3, "")
        val texts = screenWhen(start()) { "这个版本已经不能用了" in it }
        assertTrue(texts.toString(), "这个版本已经不能用了" in texts)
        assertFalse("以后再说" in texts)
    }
}
