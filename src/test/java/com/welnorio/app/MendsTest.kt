package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.CastArtifact
import stubs.server.addReading
import stubs.server.artifacts
import stubs.server.shell

/**
 * Small mends across areas: the screens that draw the drawables the code names by number (the divination
 * reader's bar, the reader guide's pictures).
 */
@RunWith(RobolectricTestRunner::class)
class MendsTest : AppTest() {
    /** Clicks the node whose content description is [description]. */
    private fun clickDescribed(activity: MainActivity, description: String) {
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ScreenReader.idle()
    }

    /** Files a 梅花 reading for [email] as a cast would: its artifact holds the text and the cast request. */
    private fun fileGuaReading(email: String, question: String) {
        val id = stub.shell.addReading(email, "gua", question)
        stub.artifacts["a-$id"] = CastArtifact(email, "gua", question, "本卦天风姤，动在第4爻。先看所问：$question。",
            buildJsonObject { put("question", question); put("n1", 17); put("n2", 5) })
        val list = stub.shell.readings[email]!!
        val reading = list.first { it["id"]!!.jsonPrimitive.content == id }
        list[list.indexOf(reading)] = JsonObject(reading + ("artifactId" to JsonPrimitive("a-$id")))
    }

    @Test
    fun aSavedCastReopensFromTheRecentListAndFromTheShelf() {
        val email = newAccount("recast")
        fileGuaReading(email, "这次换工作合适吗")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "最近的盘" in it && "这次换工作合适吗" in it }
        ScreenReader.click(activity, "这次换工作合适吗")
        // The reader shows the filed cast's board (its two numbers) under a bar with 续问.
        val fromRecent = screenWhen(activity) { "17 · 5" in it }
        assertTrue(fromRecent.toString(), "17 · 5" in fromRecent && "续问" in fromRecent)
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "最近的盘" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "这次换工作合适吗" in it && "最近的盘" !in it }
        ScreenReader.click(activity, "这次换工作合适吗")
        val fromShelf = screenWhen(activity) { "17 · 5" in it }
        assertTrue(fromShelf.toString(), "17 · 5" in fromShelf && "续问" in fromShelf)
    }

    @Test
    fun theReaderGuideOpensFromTheReaderMenu() {
        val email = newAccount("guide")
        stub.shell.addReading(email, "report", "林的命书")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "林的命书" in it }
        ScreenReader.click(activity, "林的命书")
        screenWhen(activity) { "林的命书 · 总论" in it }
        clickDescribed(activity, "命书操作")
        screenWhen(activity) { "使用说明" in it }
        ScreenReader.click(activity, "使用说明")
        val guide = screenWhen(activity) { "划线续问" in it }
        assertTrue(guide.toString(), "划线续问" in guide && "接着问这一册" in guide)
    }
}
