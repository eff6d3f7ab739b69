package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.welnorio.app.ScreenReader.screenWhen
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.births
import stubs.server.shell

/** The profiles page ("我的档案"), opened from the ME tab: a profile is renamed, and its birth data edited. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    private fun openProfiles(email: String): MainActivity {
        signIn(email)
        val activity = start()
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "我的档案" in it }
        ScreenReader.click(activity, "我的档案")
        screenWhen(activity) { "林" in it && "1/5" in it }
        return activity
    }

    @Test
    fun aProfileIsRenamed() {
        val email = newAccount("profiles")
        val activity = openProfiles(email)
        ScreenReader.click(activity, "改名")
        screenWhen(activity) { "保存" in it }
        ScreenReader.type(activity, 0, "林二")
        ScreenReader.click(activity, "保存")
        val texts = screenWhen(activity) { "林二" in it }
        assertTrue(texts.toString(), "林二" in texts)
        assertEquals("林二", stub.shell.profiles.getValue(email)[0]["title"]?.jsonPrimitive?.content)
    }

    @Test
    fun aChangedBirthYearIsSavedAfterTheChartWarning() {
        val email = newAccount("births")
        val id = stub.shell.profiles.getValue(email)[0]["id"]!!.jsonPrimitive.content
        stub.births[id] = buildJsonObject {
            put("calendar", "solar"); put("year", 1990); put("month", 5); put("day", 6); put("isLeapMonth", false)
            put("hour", 8); put("minute", 0); put("gender", "female"); put("birthPlace", "杭州")
        }
        val activity = openProfiles(email)
        ScreenReader.click(activity, "改生辰")
        screenWhen(activity) { "保存出生资料" in it }
        val year = ScreenReader.nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "年" } == true
        }
        year.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1991"))
        ShadowLooper.idleMainLooper()
        ScreenReader.click(activity, "保存出生资料")
        screenWhen(activity) { "命盘会改变" in it }
        assertEquals(JsonPrimitive(1990), stub.births.getValue(id)["year"])
        ScreenReader.click(activity, "仍然保存")
        val texts = screenWhen(activity) { "出生资料已保存，命盘已按新的生辰重排。" in it }
        assertTrue(texts.toString(), "出生资料已保存，命盘已按新的生辰重排。" in texts)
        assertEquals(JsonPrimitive(1991), stub.births.getValue(id)["year"])
    }
}
