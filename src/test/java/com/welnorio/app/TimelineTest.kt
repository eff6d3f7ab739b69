/*
 * Drives a profile's life-event screens in a Robolectric MainActivity by reading and acting on its
 * Compose semantics tree, after seeding the stub server's births, timeline, readings, threads and
 * ask stores. Each test seeds stub state first with account and event, then openEvents signs in,
 * starts the activity and clicks down to the events page, waiting for each screen before the next
 * click. typeInto and longClick invoke semantics actions directly and idle the main looper so the
 * change lands before the next read. Assertions check both the visible texts and what the stub
 * server recorded.
 */
package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.ask
import stubs.server.births
import stubs.server.shell
import stubs.server.timeline
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A profile's life events (ME → 我的档案 → 人生大事): add, edit and delete an event, compare the events
 * with the luck periods through the profile's book, and review and forget the memory entries.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineTest : AppTest() {
    /** A new account whose profile was born in 1990 (so its events fall into 大运), and that profile's id. */
    private fun account(prefix: String): Pair<String, String> {
        val email = newAccount(prefix)
        // getValue throws if the email has no profile list; the id is the first profile's, the one
        // newAccount made.
        val id = stub.shell.profiles.getValue(email)[0]["id"]!!.jsonPrimitive.content
        // Keyed by profile id; with a 1990 birth, an event in 2012 reads as 22岁 (2012 − 1990).
        stub.births[id] = buildJsonObject {
            put("calendar", "solar"); put("year", 1990); put("month", 5); put("day", 6); put("isLeapMonth", false)
            put("hour", 8); put("minute", 0); put("gender", "female"); put("birthPlace", "杭州")
        }
        return email to id
    }

    private fun event(profileId: String, year: Int, note: String) {
        // The list is created on a profile's first event; the id is "e" plus the year, so two
        // events in one year share an id.
        stub.timeline.events.getOrPut(profileId) { CopyOnWriteArrayList() } += buildJsonObject {
            put("id", "e$year"); put("year", year); put("category", "career"); put("categoryLabel", "工作"); put("note", note)
        }
    }

    /** [ScreenReader.screenWhen] with a longer wait, for a loaded machine; the screen is printed when it never holds. */
    private fun screenWhen(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
        // Up to three tries, returning at the first that satisfies done; the fourth below is
        // returned either way.
        repeat(3) { ScreenReader.screenWhen(activity, done).let { if (done(it)) return it } }
        return ScreenReader.screenWhen(activity, done).also { if (!done(it)) println("TimelineTest screen: $it") }
    }

    /**
     * The stub must be seeded before this call, since signing in and starting load from it; shown
     * is the text the events page must reach.
     */
    private fun openEvents(email: String, shown: String): MainActivity {
        signIn(email)
        val activity = start()
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "我的档案" in it }
        ScreenReader.click(activity, "我的档案")
        screenWhen(activity) { "人生大事" in it }
        ScreenReader.click(activity, "人生大事")
        screenWhen(activity) { shown in it }
        return activity
    }

    /** Types [text] into the field labelled [label]. */
    private fun typeInto(activity: MainActivity, label: String, text: String) {
        // Matches a node that takes text input and carries the label among its Text values; throws
        // if none does.
        val field = ScreenReader.nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Runs the pending main-thread work so the typed value is in state before the next read or
        // click.
        ShadowLooper.idleMainLooper()
    }

    private fun longClick(activity: MainActivity, text: String) {
        val node = ScreenReader.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        node.config[SemanticsActions.OnLongClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /**
     * An empty list when the profile never had an event.
     */
    private fun stored(profileId: String): List<JsonObject> = stub.timeline.events[profileId].orEmpty()

    @Test
    fun anEventIsAddedFromAQuickStartChoiceAndFiledUnderItsLuckPeriod() {
        val (email, id) = account("events")
        val activity = openEvents(email, "还没有记下任何事")
        // Tapping the quick-start choice opens the add form with that choice's category, which is
        // why the stored category is study with no category picked.
        ScreenReader.click(activity, "例如：毕业")
        screenWhen(activity) { "记一件大事" in it }
        typeInto(activity, "年份", "2012")
        typeInto(activity, "发生了什么", "大学毕业")
        ScreenReader.click(activity, "保存")
        val texts = screenWhen(activity) { "大学毕业" in it }
        // 2012 lands under a 大运 heading and shows age 22 and that year's 壬辰 label.
        assertTrue(texts.toString(), "大学毕业" in texts && texts.any { it.startsWith("大运 ") } && "学业 · 22岁 · 壬辰年" in texts)
        assertEquals("study", stored(id).single()["category"]!!.jsonPrimitive.content)
    }

    @Test
    fun aTappedEventIsEdited() {
        val (email, id) = account("edits")
        event(id, 2015, "换到上海工作")
        val activity = openEvents(email, "换到上海工作")
        ScreenReader.click(activity, "换到上海工作")
        screenWhen(activity) { "改这件事" in it }
        typeInto(activity, "发生了什么", "换到杭州工作")
        ScreenReader.click(activity, "保存")
        val texts = screenWhen(activity) { "换到杭州工作" in it }
        assertTrue(texts.toString(), "换到杭州工作" in texts && "换到上海工作" !in texts)
        assertEquals("换到杭州工作", stored(id).single()["note"]!!.jsonPrimitive.content)
    }

    @Test
    fun aLongPressedEventIsDeletedAfterTheConfirm() {
        val (email, id) = account("deletes")
        event(id, 2015, "换到上海工作")
        event(id, 2018, "搬到杭州")
        val activity = openEvents(email, "搬到杭州")
        longClick(activity, "搬到杭州")
        screenWhen(activity) { "删除这件事？" in it }
        ScreenReader.click(activity, "删除")
        val texts = screenWhen(activity) { "搬到杭州" !in it && "换到上海工作" in it }
        assertTrue(texts.toString(), "换到上海工作" in texts && "搬到杭州" !in texts)
        // The row can vanish before the stub gets the delete, so the stored list is waited on
        // separately.
        screenWhen(activity) { stored(id).size == 1 }
        assertEquals(listOf("换到上海工作"), stored(id).map { it["note"]!!.jsonPrimitive.content })
    }

    @Test
    fun theEventsAreComparedInTheProfilesBook() {
        val (email, id) = account("compares")
        event(id, 2015, "换到上海工作")
        // The profileId ties the book to the profile, which gives the compare control a book to
        // open.
        stub.shell.readings.getOrPut(email) { CopyOnWriteArrayList() } += buildJsonObject {
            put("id", "book-$id"); put("kind", "report"); put("title", "林的命书"); put("created", 1); put("profileId", id)
        }
        val activity = openEvents(email, "对照大运回看这些事")
        ScreenReader.click(activity, "对照大运回看这些事")
        // The book opens, and its follow-up waits behind the AI notice until the reader agrees.
        screenWhen(activity) { "同意并继续" in it }
        ScreenReader.click(activity, "同意并继续")
        // The comparing question waits in the follow-up's field as a draft.
        screenWhen(activity) { "发送" in it }
        // Collects the editable text of every node, where the drafted question sits.
        val drafts = ScreenReader.nodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        assertTrue(drafts.toString(), drafts.any { "回看我记下的这些人生大事" in it })
    }

    @Test
    fun aMemoryEntryIsForgotten() {
        val (email, id) = account("memory")
        event(id, 2015, "换到上海工作")
        stub.shell.readings.getOrPut(email) { CopyOnWriteArrayList() } += buildJsonObject {
            put("id", "book-$id"); put("kind", "report"); put("title", "林的命书"); put("created", 1); put("profileId", id)
        }
        // The thread hangs off the book by readingId, and its rounds are keyed by email and thread
        // id below.
        stub.shell.threads.getOrPut(email) { CopyOnWriteArrayList() } += buildJsonObject {
            put("id", "t-$id"); put("readingId", "book-$id"); put("kind", "ask"); put("title", "续问")
        }
        stub.ask.rounds["$email t-$id"] = CopyOnWriteArrayList(listOf(buildJsonObject {
            put("id", "q1"); put("question", "我2016年结婚，那年运势如何？"); put("answer", "……"); put("created", System.currentTimeMillis())
        }))
        val activity = openEvents(email, "我2016年结婚，那年运势如何？")
        // The stored round's question shows as a memory entry with a 删除 control.
        ScreenReader.click(activity, "删除")
        val texts = screenWhen(activity) { "我2016年结婚，那年运势如何？" !in it }
        assertTrue(texts.toString(), "我对你的了解" !in texts)
        // The row goes at once; the forget request reaches the server after it.
        screenWhen(activity) { stub.timeline.forgotten[id] != null }
        // The stub records forgotten round ids as a set per profile.
        assertEquals(setOf("q1"), stub.timeline.forgotten[id])
    }
}
