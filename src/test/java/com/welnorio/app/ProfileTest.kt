/*
 * Drives the ME tab's profile, inbox and ledger screens under Robolectric. Each test makes an
 * account in the stub server and seeds what it needs (profile fields, birth data, a notice,
 * credits). It then signs in, starts the app, taps and types through ScreenReader, and checks both
 * the screen's texts and the stub's stored records. openProfiles builds on openMe and returns only
 * once the first profile and its 1/5 counter show, so later steps start from a loaded list.
 */
package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.welnorio.app.ScreenReader.screenWhen
import kotlinx.serialization.json.JsonObject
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
import stubs.server.accountPages
import stubs.server.births
import stubs.server.shell

/**
 * The ME tab's rows of this area: the profiles page ("我的档案": rename, birth data, a new profile),
 * the inbox (站内信) with its unread count, and the credits ledger (问币账本).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    /**
     * Signs in before starting the activity, then waits for the tab label 我的 to be composed before
     * clicking it.
     */
    private fun openMe(email: String): MainActivity {
        signIn(email)
        val activity = start()
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        return activity
    }

    private fun openProfiles(email: String): MainActivity {
        val activity = openMe(email)
        screenWhen(activity) { "我的档案" in it }
        ScreenReader.click(activity, "我的档案")
        // Waits for the list to load: the counter reads 1/5 with the seeded profile alone and 2/5
        // once a second one is made.
        screenWhen(activity) { "林" in it && "1/5" in it }
        return activity
    }

    /** Types [text] into the field labelled [label]. */
    private fun typeInto(activity: MainActivity, label: String, text: String) {
        // The first node that both accepts SetText and shows [label] as its text is taken as the
        // field; with none, first throws.
        val field = ScreenReader.nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Runs the queued main-looper work so the new text is recomposed before the next step
        // reads the screen.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aProfileIsRenamed() {
        val email = newAccount("profiles")
        // Made three hours ago: the card shows when it was last changed, which the rename makes now.
        val list = stub.shell.profiles.getValue(email)
        // Seconds, not milliseconds: with now at 1_700_010_800 s this gives 1_700_000_000, three
        // hours earlier.
        val then = System.currentTimeMillis() / 1000 - 3 * 3600
        // Adding the map to the JsonObject replaces only created and updatedAt. The result is
        // written back into the stub's list before the page is opened.
        list[0] = JsonObject(list[0] + mapOf("created" to JsonPrimitive(then), "updatedAt" to JsonPrimitive(then)))
        val shown = "3小时前"
        val activity = openProfiles(email)
        val before = ScreenReader.texts(activity)
        assertTrue(before.toString(), shown in before)
        ScreenReader.click(activity, "改名")
        screenWhen(activity) { "保存" in it }
        ScreenReader.type(activity, 0, "林二")
        ScreenReader.click(activity, "保存")
        // Waits for the stub's record too, since the save reaches the stub only as the looper
        // runs.
        val texts = screenWhen(activity) { "林二" in it && stub.shell.profiles.getValue(email)[0]["title"]?.jsonPrimitive?.content == "林二" }
        // The card no longer says 3小时前 because the rename moved updatedAt to now.
        assertTrue(texts.toString(), "林二" in texts && shown !in texts)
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
        typeInto(activity, "年", "1991")
        ScreenReader.click(activity, "保存出生资料")
        // The chart warning holds the save back: the stub still has 1990 until 仍然保存 is tapped.
        screenWhen(activity) { "命盘会改变" in it }
        assertEquals(JsonPrimitive(1990), stub.births.getValue(id)["year"])
        ScreenReader.click(activity, "仍然保存")
        val texts = screenWhen(activity) { "出生资料已保存，命盘已按新的生辰重排。" in it }
        assertTrue(texts.toString(), "出生资料已保存，命盘已按新的生辰重排。" in texts)
        assertEquals(JsonPrimitive(1991), stub.births.getValue(id)["year"])
    }

    @Test
    fun aSecondProfileIsCreatedFromTheProfilesPage() {
        val email = newAccount("creates")
        val activity = openProfiles(email)
        ScreenReader.click(activity, "新建")
        screenWhen(activity) { "立这份档案" in it }
        ScreenReader.click(activity, "男")
        // Typing hz into the city field brings up 杭州 as a choice, which the next steps wait for
        // and pick.
        typeInto(activity, "城市名，如 杭州 / 雅加达 / Tokyo", "hz")
        screenWhen(activity) { "杭州" in it }
        ScreenReader.click(activity, "杭州")
        // The name field is the form's last one.
        val fields = ScreenReader.nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        // The name field is taken by position: the last SetText node on screen.
        fields.last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("小林"))
        ShadowLooper.idleMainLooper()
        ScreenReader.click(activity, "立这份档案")
        // Waits until the stub holds two profiles and the form is gone, so the order check below
        // sees the saved list.
        screenWhen(activity) { stub.shell.profiles.getValue(email).size == 2 && "立这份档案" !in it }
        assertEquals(listOf("林", "小林"), stub.shell.profiles.getValue(email).map { it["title"]?.jsonPrimitive?.content })
        // Back on the ME page once the profile is made; the profiles page lists it.
        screenWhen(activity) { "我的档案" in it }
        ScreenReader.click(activity, "我的档案")
        val texts = screenWhen(activity) { "小林" in it && "2/5" in it }
        assertTrue(texts.toString(), "小林" in texts && "2/5" in texts)
    }

    @Test
    fun anUnreadMessageIsCountedAndShownInTheInbox() {
        val email = newAccount("inbox")
        stub.accountPages.notify(email, "notice", "新功能上线", "人生大事可以对照大运了。")
        val activity = openMe(email)
        // The one notice seeded above is counted as unread on the ME page before the inbox is
        // opened.
        screenWhen(activity) { "1 条未读" in it }
        ScreenReader.click(activity, "站内信")
        val texts = screenWhen(activity) { "新功能上线" in it }
        assertTrue(texts.toString(), "新功能上线" in texts)
    }

    @Test
    fun theLedgerListsACreditEntry() {
        val email = newAccount("ledger")
        // The entry is credited 10 and labelled 注册礼; the ledger below shows it signed as +10.
        stub.accountPages.addCredits(stub.accounts.getValue(email), 10, "gift", "注册礼")
        val activity = openMe(email)
        screenWhen(activity) { "问币账本" in it }
        ScreenReader.click(activity, "问币账本")
        val texts = screenWhen(activity) { "注册礼" in it }
        // The first commit's BalanceSectionLambda draws the balance and the signed entry.
        assertTrue(texts.toString(), "注册礼" in texts && "+10" in texts && texts.any { it.startsWith("当前余额") })
    }
}
