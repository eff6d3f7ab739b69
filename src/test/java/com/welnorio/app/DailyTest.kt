/*
 * Checks TODAY's day view for a signed-in account with the single profile 林. The tests step back a
 * day with 前一天 and return with 回到今天. Expected dates are computed in the Asia/Shanghai zone to
 * build the "M月d日" texts. The attention tests take a candidate from the day's draft, keep it with
 * 记下, and follow the head's done count as the kept item is tapped. They check the item's text and
 * state in the server's attention items for that email and date.
 */
package com.welnorio.app

import com.welnorio.app.ScreenReader.screenWhen
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.attention
import stubs.server.shell

/** TODAY's day view: the date navigation to an earlier day, and the day's attention items. */
@RunWith(RobolectricTestRunner::class)
class DailyTest : AppTest() {
    private lateinit var email: String

    @Before
    fun signIn() {
        email = newAccount("daily", profile = null)
        stub.shell.addProfile(email, "林")
        signIn(email)
    }

    /**
     * Computed on each call from the current clock in that zone, so each test gets the date at the
     * time it runs.
     */
    private fun yesterday(): LocalDate = LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(1)

    @Test
    fun theDayBeforeShowsThatDaysReadingAndTodayComesBack() {
        val activity = start()
        screenWhen(activity) { t -> t.any { it.startsWith("林，今天是") } }
        ScreenReader.click(activity, "前一天")
        val day = yesterday()
        // monthValue and dayOfMonth are written without zero padding.
        val named = "${day.monthValue}月${day.dayOfMonth}日"
        // The day view's head (ConsultSectionContent): the day and 昨天, and that day's reading.
        val texts = screenWhen(activity) { t -> t.any { it.startsWith("林，${named}是") } }
        assertTrue(texts.toString(), "$named · 昨天" in texts && "回到今天" in texts)
        assertTrue(texts.toString(), texts.none { it.startsWith("林，今天是") })
        ScreenReader.click(activity, "回到今天")
        screenWhen(activity) { t -> t.any { it.startsWith("林，今天是") } && "回到今天" !in t }
    }

    @Test
    fun anEarlierDaysCountFollowsItsItemMarkedAndUnmarked() {
        val activity = start()
        screenWhen(activity) { t -> t.any { it.startsWith("林，今天是") } }
        ScreenReader.click(activity, "前一天")
        screenWhen(activity) { "后一天" in it && "留意" in it }
        ScreenReader.click(activity, "留意")
        // Takes the first draft line marked ☐ and keeps its full text, mark included, for the
        // click.
        val candidate = screenWhen(activity) { t -> t.any { it.startsWith("☐ ") } }.first { it.startsWith("☐ ") }
        ScreenReader.click(activity, candidate)
        ScreenReader.click(activity, "记下")
        // The kept item shows without the ☐ prefix, so its bare text is what the later clicks
        // target.
        val text = candidate.removePrefix("☐ ")
        screenWhen(activity) { "0/1" in it }
        // The head's count follows each tap on the kept item: done, then watched again.
        ScreenReader.clickLast(activity, text)
        assertTrue("1/1" in screenWhen(activity) { "1/1" in it })
        ScreenReader.clickLast(activity, text)
        assertTrue("0/1" in screenWhen(activity) { "0/1" in it })
    }

    @Test
    fun anAttentionItemIsPickedFromTheDaysDraftKeptAndDone() {
        val activity = start()
        screenWhen(activity) { t -> t.any { it.startsWith("林，今天是") } }
        ScreenReader.click(activity, "前一天")
        val day = yesterday()
        screenWhen(activity) { t -> t.any { it.startsWith("林，${day.monthValue}月${day.dayOfMonth}日是") } && "留意" in t }
        ScreenReader.click(activity, "留意")
        // The draft offers the day's theme; picked, it is kept as the day's attention item.
        val draft = screenWhen(activity) { t -> t.any { it.startsWith("☐ ") } }
        val candidate = draft.first { it.startsWith("☐ ") }
        ScreenReader.click(activity, candidate)
        // Picking a candidate turns its mark from ☐ to ☑ before it is kept with 记下.
        screenWhen(activity) { t -> ("☑ " + candidate.removePrefix("☐ ")) in t }
        ScreenReader.click(activity, "记下")
        val kept = screenWhen(activity) { t -> candidate.removePrefix("☐ ") in t && "0/1" in t }
        assertTrue(kept.toString(), kept.none { it.startsWith("☑ ") })
        // Items are keyed by the email and a space, then a space and the day in LocalDate's ISO
        // form at the end. single fails unless exactly one key fits.
        val items = stub.attention.items.entries.single { it.key.startsWith("$email ") && it.key.endsWith(" $day") }.value
        // Each stored text is a JSON string, so toString keeps its quotes and trim removes them.
        assertEquals(listOf(candidate.removePrefix("☐ ")), items.map { it["text"].toString().trim('"') })
        // A tap on the kept item marks it done (POST /api/watch-list-state); the day's count follows.
        ScreenReader.clickLast(activity, candidate.removePrefix("☐ "))
        screenWhen(activity) { t -> "1/1" in t && "✓" in t }
        // The state is compared in its JSON form, quotes included, so it must be the string done.
        assertEquals("\"done\"", items.single()["state"].toString())
    }
}
