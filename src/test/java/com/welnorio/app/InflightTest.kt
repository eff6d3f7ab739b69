package com.welnorio.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ask.DraftOwner
import app.ask.InflightStore
import app.ask.keepInflight
import app.ask.Round
import app.ask.ThreadCache
import app.ask.write
import app.net.AskThread
import com.welnorio.app.ScreenReader.screenWhen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.addReading
import stubs.server.ask
import stubs.server.shell

/** A question still in flight when the app closed: shown and sent again when its thread opens at the next start. */
@RunWith(RobolectricTestRunner::class)
class InflightTest : AppTest() {
    /** Starts the app, opens 林的命书's follow-up thread and waits until the kept question shows with its answer. */
    private fun startAndSeeTheQuestionAnswered() {
        val activity = start()
        openBookThread(activity)
        val answered: (List<String>) -> Boolean = { texts -> texts.any { "事业一面" in it } }
        val texts = screenWhen(activity, answered)
        assertTrue(texts.toString(), answered(texts) && "今年工作怎么样" in texts)
    }

    @Test
    fun aQuestionLeftInFlightIsShownAndSentAgain() {
        val email = newAccount("inflight")
        val readingId = stub.shell.addReading(email, "report", "林的命书")
        signIn(email)
        val threadId = AskThread.mainThreadId(readingId)
        // What the last run left: the book's thread kept on disk with its question sent but not answered.
        runBlocking {
            ThreadCache.write(
                ApplicationProvider.getApplicationContext<Context>(),
                DraftOwner(email, threadId).buildKey(),
                listOf(Round("今年工作怎么样", "", pending = true)),
            )
        }
        startAndSeeTheQuestionAnswered()
        // Sent once: the server holds the one round.
        assertTrue(stub.ask.rounds["$email $threadId"].orEmpty().size == 1)
    }

    @Test
    fun aQuestionKeptInFlightInPrefsIsShownAndSentAgain() {
        val email = newAccount("kept")
        val readingId = stub.shell.addReading(email, "report", "林的命书")
        signIn(email)
        val threadId = AskThread.mainThreadId(readingId)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // What the last run left in wm_ask_inflight: the question sent, the app closed before its answer; no disk cache.
        keepInflight(context, email, threadId, "今年工作怎么样")
        startAndSeeTheQuestionAnswered()
        assertTrue(stub.ask.rounds["$email $threadId"].orEmpty().size == 1)
        // Answered: the record is gone.
        assertNull(InflightStore.getRecord(context, threadId))
    }
}
