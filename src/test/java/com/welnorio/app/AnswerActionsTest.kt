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
        screenWhen(activity) { "✓ 感情" in it }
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
}
