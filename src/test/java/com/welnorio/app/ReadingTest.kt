package com.welnorio.app

import android.content.Context
import com.welnorio.app.ScreenReader.screenWhen
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.addReading
import stubs.server.daily
import stubs.server.shell

/**
 * The TODAY page's concerns: a starter opens the concern editor and saving follows the concern; the
 * concerns intro is marked seen for a profile with a chart and no concerns.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingTest : AppTest() {
    @Test
    fun aStarterOnTodayIsFollowedThroughTheEditor() {
        val email = newAccount("reading", null)
        val profileId = stub.shell.addProfile(email, "林")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"))
        stub.daily.addStarter(profileId, "换工作的事", "week")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "换工作的事" in it }
        // The starter opens the editor on a new concern named after it.
        ScreenReader.click(activity, "换工作的事")
        screenWhen(activity) { "新增关注" in it && "开始关注" in it }
        ScreenReader.click(activity, "开始关注")
        // Back on the today page, the concern is followed and the editor is gone.
        val texts = screenWhen(activity) { "宜静不宜动" in it && "新增关注" !in it && "换工作的事" in it }
        assertTrue(texts.toString(), "我关注的事情" in texts)
        val saved = stub.daily.concerns[profileId].orEmpty().single()
        assertEquals(JsonPrimitive("换工作的事"), saved["text"])
        assertEquals(JsonPrimitive("week"), saved["horizon"])
    }

    @Test
    fun theConcernsIntroIsMarkedSeenForTheProfile() {
        val email = newAccount("reading", null)
        val profileId = stub.shell.addProfile(email, "林")
        stub.shell.addReading(email, "report", "林的命书", profileId)
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"))
        signIn(email)
        val activity = start()
        val prefs = activity.getSharedPreferences("wm_concerns", Context.MODE_PRIVATE)
        val key = "wm.concerns.intro-seen.$profileId"
        val texts = screenWhen(activity) { "宜静不宜动" in it && prefs.getBoolean(key, false) }
        assertTrue(texts.toString(), prefs.getBoolean(key, false))
    }
}
