package com.welnorio.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.account.PendingReadingAskLaunch
import app.net.SessionIdProvider
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.addReading
import stubs.server.ask
import stubs.server.shell
import java.util.concurrent.TimeUnit

/** Asking a follow-up about a reading: the ask panel and the book menu's thread, answered by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AskTest {
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var email: String

    @Before
    fun signIn() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        email = "asker${++accounts}@example.com"
        stub.addAccount(email, "secret123")
        stub.shell.addProfile(email, "林")
        stub.shell.addReading(email, "report", "林的命书")
        SessionIdProvider.saveToken(ApplicationProvider.getApplicationContext(), stub.newSession(email))
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    companion object {
        private var accounts = 0
        private val stub get() = AppTest.stub
        private const val QUESTION = "今年工作怎么样"
    }

    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
            .setup().also { controller = it }.get()

    /** The stand-in's answer: it names the reading and the question, and reads the question's side. */
    private fun List<String>.hasAnswer() = any { "林的命书" in it && QUESTION in it && "事业一面" in it }

    /** Types the question into the thread screen, sends it, agrees to the AI notice if it comes, and waits for the answer. */
    private fun ask(activity: MainActivity): List<String> {
        ScreenReader.type(activity, 0, QUESTION)
        ScreenReader.click(activity, "发送")
        val shown = screenWhen(activity) { "同意并继续" in it || it.hasAnswer() }
        if ("同意并继续" in shown) ScreenReader.click(activity, "同意并继续")
        return screenWhen(activity) { it.hasAnswer() && activity.viewModel.threadList.value.isNotEmpty() }
    }

    @Test
    fun theAskPanelOnAReadingAnswersAQuestion() {
        val activity = start()
        screenWhen(activity) { "今天" in it }
        val vm = activity.viewModel
        screenWhen(activity) { vm.readingList.value.isNotEmpty() }
        vm.pendingNavigation.value = PendingReadingAskLaunch(vm.readingList.value.first { it.title == "林的命书" }, "")
        // The AI notice comes before the panel opens.
        screenWhen(activity) { "同意并继续" in it }
        ScreenReader.click(activity, "同意并继续")
        val panel = screenWhen(activity) { "新的续问" in it && "林的命书" in it }
        assertTrue(panel.toString(), "新的续问" in panel)
        val texts = ask(activity)
        assertTrue(texts.toString(), texts.hasAnswer())
        val thread = vm.threadList.value.single()
        assertTrue(thread.toString(), thread.lastQuestion == QUESTION && thread.readingTitle == "林的命书" && thread.rounds == 1)
        // The panel now shows the saved thread, titled by its first question.
        assertTrue(texts.toString(), screenWhen(activity) { QUESTION in it }.count { it == QUESTION } >= 2)
    }

    @Test
    fun aBooksFollowupThreadKeepsItsRounds() {
        val activity = start()
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "林的命书" in it }
        ScreenReader.click(activity, "…")
        screenWhen(activity) { "续问" in it }
        ScreenReader.click(activity, "续问")
        screenWhen(activity) { "既往续问 · 林的命书" in it || "既往续问" in it }
        val texts = ask(activity)
        assertTrue(texts.toString(), texts.hasAnswer())
        val thread = activity.viewModel.threadList.value.single()
        assertTrue(thread.toString(), thread.id.startsWith("main:") && thread.kind == "main" && thread.lastQuestion == QUESTION)
        // The server keeps the round: the thread's rounds come back from GET /api/chat-rounds.
        assertTrue(stub.ask.rounds["$email ${thread.id}"].orEmpty().size == 1)
    }
}
