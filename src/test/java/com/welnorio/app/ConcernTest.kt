/*
 * Exercises the followed-concerns page reached through the TODAY tab's 管理 link. The profile starts
 * with one concern already past its cycle. Setup seeds the profile, a daily prompt and the
 * concern, then marks the concern due in the server's stored JSON before sign-in. One test adds a
 * concern and closes the due one; the other deletes a seeded progress note. Each step waits until
 * the screen and the server's concerns list for that profile agree.
 */
package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.daily
import stubs.server.shell
import java.util.concurrent.TimeUnit

/** The followed-concerns page, opened from the TODAY tab: a concern is added and one is closed. */
@RunWith(RobolectricTestRunner::class)
class ConcernTest : AppTest() {
    private lateinit var profileId: String

    @Before
    fun signIn() {
        val email = newAccount("concern", profile = null)
        // The profile is added separately so that its id can be kept in profileId.
        profileId = stub.shell.addProfile(email, "林")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"))
        stub.daily.addConcern(profileId, "换工作")
        // Its cycle is over, so the page asks whether to keep following it or close it.
        val concerns = stub.daily.concerns[profileId]!!
        // JsonObject is immutable, so the first concern is replaced by a copy. Adding the pair to
        // the map keeps every other field and adds or overrides due with true.
        concerns[0] = JsonObject(concerns[0] + ("due" to JsonPrimitive(true)))
        signIn(email)
    }

    /** Clicks the [last] (else first) node showing [text], idling a bounded while after it. */
    private fun clickText(activity: MainActivity, text: String, last: Boolean = false) {
        // A node matches only when one of its Text entries equals text exactly, so partial matches
        // don't count. first and last throw when nothing matches.
        val shown = ScreenReader.nodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        (if (last) shown.last() else shown.first()).config[SemanticsActions.OnClick].action!!.invoke()
        // Advances the main looper by 100 ms and runs what falls due in that span, rather than
        // idling it until it is empty.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun typeInto(activity: MainActivity, text: String) {
        // Takes the last node on screen that has editable text; it throws if there is none.
        val field = ScreenReader.nodes(activity).last { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun aConcernIsAddedAndOneClosedOnTheConcernsPage() {
        val activity = start()
        screenWhen(activity) { "换工作" in it && "管理" in it }
        ScreenReader.click(activity, "管理")
        // The header reads 1/5 with only the seeded concern followed. It becomes 2/5 after the add
        // and drops back to 1/5 once the due concern is closed.
        var texts = screenWhen(activity) { "关注中 · 1/5" in it }
        assertTrue(texts.toString(), "换工作" in texts && "新增一件" in texts)

        // Add: the editor opens blank, the concern is saved and listed.
        ScreenReader.click(activity, "新增一件")
        screenWhen(activity) { "开始关注" in it }
        typeInto(activity, "学游泳")
        ScreenReader.click(activity, "开始关注")
        texts = screenWhen(activity) { "关注中 · 2/5" in it }
        assertTrue(texts.toString(), "学游泳" in texts && "换工作" in texts)
        val stored = stub.daily.concerns[profileId].orEmpty()
        // The new concern is stored after the seeded one, and with no horizon chosen in the editor
        // it is saved with horizon month.
        assertEquals(listOf("换工作", "学游泳"), stored.map { (it["text"] as JsonPrimitive).content })
        assertEquals(JsonPrimitive("month"), stored[1]["horizon"])

        // Close the due one with an outcome: it moves to the closed section with its result.
        assertTrue(texts.toString(), "原定周期已到。这件事仍需关注吗？" in texts)
        // The first 收尾 opens the close dialog. Once the dialog is open, a second node labelled 收尾
        // exists, and last = true clicks that later one.
        clickText(activity, "收尾")
        screenWhen(activity) { "收尾这件事" in it }
        typeInto(activity, "拿到了新工作")
        clickText(activity, "收尾", last = true)
        // The wait also requires the server's stored status to be closed, so the assertions below
        // see the saved state.
        texts = screenWhen(activity) { "关注中 · 1/5" in it && "结果：拿到了新工作" in it && stub.daily.concerns[profileId]!![0]["status"] == JsonPrimitive("closed") }
        assertTrue(texts.toString(), "已收尾" in texts && "结果：拿到了新工作" in texts && "学游泳" in texts)
        assertEquals(JsonPrimitive("closed"), stub.daily.concerns[profileId]!![0]["status"])
    }

    @Test
    fun aProgressNoteIsDeletedFromItsMenu() {
        val concerns = stub.daily.concerns[profileId]!!
        // The note goes into the seeded concern's JSON before start, so the page lists it on its
        // first load. Its concernId is copied from that concern's id.
        val note = buildJsonObject { put("id", "p1"); put("concernId", concerns[0]["id"]!!); put("text", "投了三份简历"); put("created", 1_700_000_000) }
        concerns[0] = JsonObject(concerns[0] + ("progress" to JsonArray(listOf(note))))
        val activity = start()
        screenWhen(activity) { "换工作" in it && "管理" in it }
        ScreenReader.click(activity, "管理")
        screenWhen(activity) { it.any { t -> t.endsWith("投了三份简历") } }
        // The note's menu (the first commit's DropdownMenuItemsLambda) holds its 删除.
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsActions.OnClick)?.label == "这条进展的操作" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ScreenReader.idle()
        ScreenReader.click(activity, "删除")
        // Passes only once the note is gone from the screen and the concern's progress array on
        // the server is empty.
        screenWhen(activity) { texts -> texts.none { it.endsWith("投了三份简历") } && (stub.daily.concerns[profileId]!![0]["progress"] as JsonArray).isEmpty() }
    }
}
