package com.welnorio.app

import android.content.Context
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.runtime.rememberCoroutineScope
import app.books.reader.ReadingOverlayScreen
import app.books.reader.ReadingShareOverlay
import com.welnorio.app.ScreenReader.screenWhen
import com.welnorio.app.books.Reading
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.addReading
import stubs.server.daily
import stubs.server.shell

/**
 * The TODAY page's concerns: a starter opens the concern editor and saving follows the concern; the
 * concerns intro is marked seen for a profile with a chart and no concerns; a due concern is closed
 * from the daily card with its result; the shell's reading-share overlay draws today's sign as a card
 * and shares it as a PNG.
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
        val shown = screenWhen(activity) { "换工作的事" in it }
        assertTrue(shown.toString(), "记下你最关注的事情" in shown && "换工作的事" in shown)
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

    @Test
    fun aDueConcernIsClosedFromTheDailyCardWithItsResult() {
        val email = newAccount("reading", null)
        val profileId = stub.shell.addProfile(email, "林")
        val concernId = stub.daily.addConcern(profileId, "换工作")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "concern-due:$concernId", emptyMap(), "换工作这件事怎样了？")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "换工作这件事怎样了？" in it && "还在等" in it }
        ScreenReader.click(activity, "有结果了")
        screenWhen(activity) { "记下" in it }
        ScreenReader.type(activity, 0, " 拿到了 ")
        ScreenReader.click(activity, "记下")
        screenWhen(activity) { "已记下，这件事收尾了" in it }
        val closed = stub.daily.concerns[profileId].orEmpty().single()
        assertEquals(JsonPrimitive("closed"), closed["status"])
        assertEquals(JsonPrimitive("有结果：拿到了"), closed["outcome"])
    }

    @Test
    fun todaysSignIsDrawnAndShared() {
        val email = newAccount("share", null)
        stub.shell.addProfile(email, "林")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"))
        stub.daily.setDay(email, "甲子", "冬月初八", "大雪", listOf("读书"), listOf("远行"))
        signIn(email)
        val activity = start()
        screenWhen(activity) { "宜静不宜动" in it }
        // TODAY's share control opens the sheet in the shell.
        ScreenReader.click(activity, "分享日签")
        // The card is drawn off the main thread; the image shows once it is ready.
        val texts = screenWhen(activity) { "[日签]" in it }
        assertTrue(texts.toString(), "[日签]" in texts && "分享日签" in texts && "宋体" in texts)
        ScreenReader.click(activity, "分享")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM))
        // The summary poster's QR hint is drawn as its two lines.
        val drawn = mutableListOf<String>()
        val canvas = object : android.graphics.Canvas(android.graphics.Bitmap.createBitmap(540, 720, android.graphics.Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: android.graphics.Paint) { drawn += text }
        }
        val faces = app.font.FontFaces(android.graphics.Typeface.SERIF)
        val language = app.language.LanguageHelper.currentLanguage
        app.reading.PosterRenderer(canvas, activity.resources, faces, faces.songFace, faces.songFace, language)
            .renderSummary(app.reading.DayCard(activity.viewModel.dashboardState.value!!.todayItem!!, language), emptyList())
        assertTrue(drawn.toString(), "扫码看" in drawn && "你的今日" in drawn)
    }
}
