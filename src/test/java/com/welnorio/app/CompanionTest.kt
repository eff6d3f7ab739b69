/*
 * Checks the companion chat opened from a seeded report reading. A message gets a reply that
 * quotes the message and names the reading's title. The round is stored on the server under the
 * key "<email> <readingId>". Leaving for the reader and reopening the chat must show the same
 * message and reply.
 */
package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.addReading
import stubs.server.companion
import stubs.server.shell

/** The companion chat on a reading (案头), opened from the reader's menu: a message is answered, and the rounds stay. */
@RunWith(RobolectricTestRunner::class)
class CompanionTest : AppTest() {
    /**
     * Waits for the reader's title and opens its actions menu by content description. It then
     * idles so the opened menu can be read before 案头 is looked for.
     */
    private fun openCompanion(activity: MainActivity) {
        screenWhen(activity) { "林的命书 · 总论" in it }
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("命书操作") == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ScreenReader.idle()
        screenWhen(activity) { "案头" in it }
        ScreenReader.click(activity, "案头")
    }

    @Test
    fun aMessageIsAnsweredAndTheRoundsAreKept() {
        val email = newAccount("companion")
        val readingId = stub.shell.addReading(email, "report", "林的命书")
        val activity = openReading(email)
        openCompanion(activity)
        // The send control must be shown, and no text may consist of only …, before the message is
        // typed.
        screenWhen(activity) { "发送" in it && "…" !in it }
        ScreenReader.type(activity, 0, "最近心里很乱")
        ScreenReader.click(activity, "发送")
        // The expected reply quotes the message and names the reading's title, so both the message
        // and 林的命书 must reach the server's answer.
        val reply = "你说「最近心里很乱」。翻回「林的命书」这份命书，我们从这里谈起。"
        val answered = screenWhen(activity) { reply in it }
        assertTrue(answered.toString(), reply in answered && "最近心里很乱" in answered)
        // Exactly one round must be stored for this email and reading after one message.
        assertTrue(stub.companion.rounds["$email $readingId"].orEmpty().size == 1)
        // Back to the reader, then the companion again: the round comes back from the server.
        activity.onBackPressedDispatcher.onBackPressed()
        ScreenReader.idle()
        openCompanion(activity)
        val again = screenWhen(activity) { reply in it }
        assertTrue(again.toString(), reply in again && "最近心里很乱" in again)
    }
}
