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
import stubs.server.daily
import stubs.server.attention
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
    fun todaysWatchListItemsAreMarkedDoneOrSetAside() {
        val profileId = profileId(email)
        // The profile's chart (its report) carries the day; two attention items are kept for today.
        val chartId = stub.shell.addReading(email, "report", "林的命盘", profileId)
        val key = "$email $chartId ${stub.daily.today()}"
        stub.attention.items[key] = CopyOnWriteArrayList(listOf("换工作", "少熬夜").mapIndexed { i, text ->
            buildJsonObject { put("id", "w$i"); put("roundId", "attention:${stub.daily.today()}"); put("text", text); put("state", "watching"); put("created", 0) }
        })
        fun states() = stub.attention.items[key]!!.map { it["state"]!!.jsonPrimitive.content }.filter { it != "watching" }
        val activity = start()
        val shown = screenWhen(activity) { "今天想留意的" in it && "换工作" in it && "少熬夜" in it }
        assertTrue(shown.toString(), "今天想留意的" in shown)
        assertEquals(2, watchActions(activity, "少熬夜").size)
        // The first item is marked done: the server keeps it and the row shows its state, then leaves the list.
        watchActions(activity, "换工作")[0].config[SemanticsActions.OnClick].action!!.invoke()
        screenWhen(activity) { states().isNotEmpty() }
        assertEquals(listOf("done"), states())
        fun marked() = ScreenReader.nodes(activity).any { it.config.getOrNull(StateDescription) == "done" }
        screenWhen(activity) { marked() }
        assertTrue(marked())
        screenWhen(activity) { !marked() }
        assertTrue(!marked())
        // The other is set aside.
        watchActions(activity, "少熬夜")[1].config[SemanticsActions.OnClick].action!!.invoke()
        screenWhen(activity) { states().size == 2 }
        assertEquals(setOf("done", "skipped"), states().toSet())
        assertTrue("今天想留意的" !in screenWhen(activity) { "今天想留意的" !in it })
    }
}
