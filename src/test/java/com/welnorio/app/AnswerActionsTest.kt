package com.welnorio.app

import app.account.PendingReadingAskLaunch
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.server.addReading
import stubs.server.ask
import stubs.server.shell
import stubs.server.uiDocs
import stubs.server.attention
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties.StateDescription

/** What can be done with a thread's answer: its interactive blocks. */
@RunWith(RobolectricTestRunner::class)
class AnswerActionsTest : AppTest() {
    private lateinit var email: String

    @Before
    fun signIn() {
        email = newAccount("answerer")
        stub.shell.addReading(email, "report", "林的命书")
        signIn(email)
    }

    /** Opens the ask panel on 林的命书 and asks [question], agreeing to the AI notice; waits until [answered]. */
    private fun ask(activity: MainActivity, question: String, answered: (List<String>) -> Boolean): List<String> {
        screenWhen(activity) { "今天" in it }
        val vm = activity.viewModel
        screenWhen(activity) { vm.readingList.value.isNotEmpty() }
        vm.pendingNavigation.value = PendingReadingAskLaunch(vm.readingList.value.first { it.title == "林的命书" }, "")
        screenWhen(activity) { "同意并继续" in it }
        ScreenReader.click(activity, "同意并继续")
        screenWhen(activity) { "新的续问" in it }
        ScreenReader.type(activity, 0, question)
        ScreenReader.click(activity, "发送")
        val shown = screenWhen(activity) { "同意并继续" in it || answered(it) }
        if ("同意并继续" in shown) ScreenReader.click(activity, "同意并继续")
        return screenWhen(activity, answered)
    }

    /** The text in the question field. */
    private fun field(activity: MainActivity): String =
        ScreenReader.nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }.firstOrNull().orEmpty()

    private fun enabled(activity: MainActivity, text: String) = ScreenReader.nodes(activity).any { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && SemanticsProperties.Disabled !in n.config
    }

    private fun doc(): JsonObject {
        val round = stub.ask.rounds.entries.single { it.key.startsWith(email) }.value.single()
        return stub.uiDocs.docs["$email ${round["id"]!!.jsonPrimitive.content}"]!!
    }

    private fun block(id: String) = (doc()["children"] as JsonArray).map { it as JsonObject }.single { it["id"]!!.jsonPrimitive.content == id }

    @Test
    fun anAnswersChoiceAndAskBlocksArePressed() {
        val activity = start()
        // The question is about work: the choice offers the other sides.
        val texts = ask(activity, "今年工作怎么样") { "还想细看哪一面？" in it && "感情" in it }
        assertTrue(texts.toString(), "财运" in texts && "身体" in texts && "事业" !in texts && "什么时候见分晓" in texts)
        ScreenReader.click(activity, "感情")
        // The server keeps the choice on a new revision; the answer shows it and its question fills the field.
        assertTrue("✓ 感情" in screenWhen(activity) { "✓ 感情" in it })
        assertEquals("love", block("side")["selected"]!!.jsonPrimitive.content)
        assertEquals("r2", doc()["contentRevision"]!!.jsonPrimitive.content)
        assertEquals("感情上接下来要留意什么？", field(activity))
        // The ask block goes on the new revision (once read again) and puts its question in the field.
        screenWhen(activity) { enabled(activity, "什么时候见分晓") }
        ScreenReader.click(activity, "什么时候见分晓")
        screenWhen(activity) { doc()["contentRevision"]!!.jsonPrimitive.content == "r3" }
        assertEquals("1", block("next")["asked"]!!.jsonPrimitive.content)
        assertEquals("「今年工作怎么样」这件事什么时候见分晓？", screenWhen(activity) { field(activity).contains("见分晓") }.let { field(activity) })
    }

    private fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    /** The watch list's two actions on [item]'s row (done, then set aside); none once it has left the list. */
    private fun watchActions(activity: MainActivity, item: String) = ScreenReader.nodes(activity)
        .dropWhile { !it.shows("今天想留意的") }.dropWhile { !it.shows(item) }.drop(1)
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.take(2)

    @Test
    fun todaysWatchListItemIsMarkedDone() {
        val profileId = stub.shell.profiles[email]!!.first()["id"]!!.jsonPrimitive.content
        // The profile's chart (its report) carries the day.
        stub.shell.addReading(email, "report", "林的命盘", profileId)
        val activity = start()
        // Today's attention draft: the day's theme is picked and kept as the day's watched item.
        screenWhen(activity) { "留意" in it }
        ScreenReader.click(activity, "留意")
        val candidate = screenWhen(activity) { t -> t.any { it.startsWith("☐ ") } }.first { it.startsWith("☐ ") }.removePrefix("☐ ")
        ScreenReader.click(activity, "☐ $candidate")
        ScreenReader.click(activity, "记下")
        // The watch list shows it with its two actions; the first marks it done.
        val shown = screenWhen(activity) { "今天想留意的" in it && candidate in it }
        assertTrue(shown.toString(), "今天想留意的" in shown)
        val actions = watchActions(activity, candidate)
        assertEquals(2, actions.size)
        actions[0].config[SemanticsActions.OnClick].action!!.invoke()
        fun kept() = stub.attention.items.entries.single { it.key.startsWith("$email ") }.value.single()
        screenWhen(activity) { kept()["state"]!!.jsonPrimitive.content == "done" }
        assertEquals("done", kept()["state"]!!.jsonPrimitive.content)
        // The row shows its state for a moment, then the list is empty and goes.
        fun marked() = ScreenReader.nodes(activity).any { it.config.getOrNull(StateDescription) == "done" }
        screenWhen(activity) { marked() }
        assertTrue(marked())
        assertTrue("今天想留意的" !in screenWhen(activity) { "今天想留意的" !in it })
    }
}
