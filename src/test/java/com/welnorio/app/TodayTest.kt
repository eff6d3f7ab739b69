package com.welnorio.app

import kotlinx.coroutines.runBlocking
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.addReading
import stubs.server.births
import stubs.server.daily
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import stubs.server.shell

/** The TODAY tab: today's daily from the dashboard, and the reply to its question. */
@RunWith(RobolectricTestRunner::class)
class TodayTest : AppTest() {
    private lateinit var email: String
    private lateinit var profileId: String

    @Before
    fun signIn() {
        email = newAccount("today", profile = null)
        profileId = stub.shell.addProfile(email, "林")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。\n晚上早些休息。", "mood", mapOf("good" to "还不错", "tired" to "有点累"), "今天感觉怎样？")
        signIn(email)
    }

    @Test
    fun aSignedInStartShowsTodaysDailyAndConcerns() {
        stub.daily.addConcern(profileId, "换工作")
        val texts = screenWhen(start()) { "宜静不宜动" in it && "换工作" in it }
        assertTrue(texts.toString(), "宜静不宜动" in texts && "先把手头的事做完。" in texts && "晚上早些休息。" in texts)
        // The profile's followed concerns are listed under the daily.
        assertTrue(texts.toString(), "换工作" in texts && "我关注的事情" in texts)
    }

    @Test
    fun aConcernUnderTheDayCardShowsItsTextAndOpensTheDayItWasNoted() {
        val day = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).minusDays(1)
        stub.daily.addConcern(profileId, "换工作", day.atTime(12, 0).atZone(java.time.ZoneId.of("Asia/Shanghai")).toEpochSecond())
        val activity = start()
        val texts = screenWhen(activity) { "换工作" in it }
        assertTrue(texts.toString(), texts.none { it.startsWith("ConcernItem(") })
        // The row under the day card (the first 换工作) picks the day the concern was noted.
        ScreenReader.click(activity, "换工作")
        val named = "${day.monthValue}月${day.dayOfMonth}日"
        val shown = screenWhen(activity) { t -> t.any { it.startsWith("林，${named}是") } }
        assertTrue(shown.toString(), "$named · 昨天" in shown)
    }

    @Test
    fun aConcernRowOpensTheDailyThreadWithTheConcernAsTheQuestion() {
        stub.shell.addReading(email, "report", "林的命书", profileId)
        stub.daily.addConcern(profileId, "换工作")
        val activity = start()
        screenWhen(activity) { "我关注的事情" in it && "换工作" in it }
        // The concern's row (the last 换工作) asks on the day's thread with the concern put in the question field.
        ScreenReader.clickLast(activity, "换工作")
        if ("同意并继续" in screenWhen(activity) { "同意并继续" in it || "日签簿 · 林的命书" in it }) ScreenReader.click(activity, "同意并继续")
        val panel = screenWhen(activity) { "日签簿 · 林的命书" in it }
        assertEquals("换工作", activity.viewModel.panelTarget.value?.draft)
        assertTrue(panel.toString(), "换工作" in panel)
    }

    @Test
    fun todaysQuestionIsAnsweredFromTheCard() {
        val activity = start()
        // The card under the daily shows today's question with its options.
        val shown = screenWhen(activity) { "今天感觉怎样？" in it && "有点累" in it }
        assertTrue(shown.toString(), "还不错" in shown && "有点累" in shown && "说一句" in shown)
        // Tapping an option asks for an optional note; the kept reply replaces the options.
        ScreenReader.click(activity, "有点累")
        screenWhen(activity) { "记下" in it }
        ScreenReader.type(activity, 0, " 睡得晚 ")
        ScreenReader.click(activity, "记下")
        val texts = screenWhen(activity) { t -> t.any { it.startsWith("你答：") } }
        assertTrue(texts.toString(), "你答：有点累，睡得晚 · 已记下，明天接着说" in texts && "还不错" !in texts)
        assertEquals("tired", activity.viewModel.dashboardState.value!!.todayItem!!.voice!!.reply!!.optionKey)
    }

    @Test
    fun aReplyIsKeptOnlyForTodayAndItsOptions() {
        val activity = start()
        screenWhen(activity) { "宜静不宜动" in it }
        val vm = activity.viewModel
        val dayKey = vm.dashboardState.value!!.todayItem!!.dayKey
        // Another day and an unknown option are refused with the server's message; nothing is kept.
        assertEquals("这一天的日签已经过去了", runBlocking { vm.submitDailyReply("2000-01-01", "mood", "good", "") })
        assertEquals("没有这个选项", runBlocking { vm.submitDailyReply(dayKey, "mood", "great", "") })
        assertNull(vm.dashboardState.value!!.todayItem!!.voice!!.reply)
    }

    @Test
    fun aProfileWithNoDailySetGetsTheOneTheServerWritesForItsDay() {
        val other = newAccount("own", profile = null)
        val id = stub.shell.addProfile(other, "周")
        stub.births[id] = buildJsonObject { put("year", 1990); put("month", 5); put("day", 17) }
        signIn(other)
        val activity = start()
        val texts = screenWhen(activity) { t -> t.any { it.startsWith("周，今天是") } }
        // The day's pillar from the date, its ten-god to the profile's day stem naming the theme.
        val daily = texts.first { it.startsWith("周，今天是") }
        assertTrue(daily, Regex("周，今天是..日。日干见..，.+。").matches(daily))
        // Its aura orb (MorphingOrbDrawer) is drawn on the page from the daily's visual.
        val visual = activity.viewModel.dashboardState.value!!.todayItem!!.visual!!
        assertTrue(visual.material, visual.material in listOf("wood", "fire", "earth", "metal", "water"))
    }

    @Test
    fun theDayCardHeadsTodayWithItsTipAndOpensTheChart() {
        stub.daily.setDay(email, "甲子", "冬月初八", "大雪", listOf("读书"), listOf("远行"))
        val activity = start()
        // The page body's day card: the day's pillar, and what the day favours and cautions against.
        val texts = screenWhen(activity) { "甲子" in it && "宜 读书" in it }
        // Its second column is labelled with the day's 值星: a 子 day in the month of 大雪 (子) is 建.
        assertTrue(texts.toString(), "建 远行" in texts)
        // TODAY's tip shows once the daily is there, one tip at a time.
        screenWhen(activity) { "点「甲子」看今日命象。" in it }
        assertEquals(app.theme2.TipId.TODAY, app.theme2.TipPreferences.currentTipState.value)
        // A tap on the tip dismisses it for good.
        ScreenReader.click(activity, "点「甲子」看今日命象。")
        val after = screenWhen(activity) { "点「甲子」看今日命象。" !in it }
        assertTrue(after.toString(), app.theme2.TipPreferences.isTipShown(app.theme2.TipId.TODAY, activity))
        // The body's chart control opens the profile's chart in the shell.
        ScreenReader.click(activity, "命盘")
        val chart = screenWhen(activity) { "个人完整命书" in it }
        assertTrue(chart.toString(), "个人完整命书" in chart)
    }
}
