/*
 * Exercises the CAST tab's 六爻 and 八字合盘 flows, and the loaders the readers use, against the
 * server's shell, artifacts, births and invites. castLiuyao is the shared path. It tosses six
 * lines, picks a gender and casts, then checks that one reading is filed and that an artifact
 * carries gender female. The second test loads that reading's text and cast through
 * fetchReadingText and fetchCastResponse and decodes its board. The synastry tests seed profiles,
 * births, invites or a filed synastry on the server, open the form or reader from 起卦 or an invite
 * deep link, and check the result on screen and on the server.
 */
package com.welnorio.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import com.welnorio.app.books.DivinationBook
import com.welnorio.app.books.fetchCastResponse
import com.welnorio.app.books.fetchReadingText
import com.welnorio.app.books.loadSynastryPair
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.CastArtifact
import stubs.server.SynastryInvite
import stubs.server.artifacts
import stubs.server.births
import stubs.server.invites
import stubs.server.shell

/**
 * The CAST tab's 六爻: six lines tossed on the coin panel, the reading written from them and filed; the
 * filed reading as the divination reader loads it; the 合盘 form and its invite link.
 */
@RunWith(RobolectricTestRunner::class)
class DivinationTest : AppTest() {
    @Test
    fun aLiuyaoCastFromTossedCoinsIsReadAndSaved() {
        val email = newAccount("tosser")
        // The whole check lives in castLiuyao, which the filed-reading test also uses as its
        // setup.
        castLiuyao(email)
    }

    @Test
    fun aFiledLiuyaoReadingLoadsWithItsTextAndBoard() {
        val email = newAccount("rereader")
        castLiuyao(email)
        // The id of the single filed reading is what both loaders below take.
        val id = AppTest.stub.shell.readings[email].orEmpty().single()["id"]!!.jsonPrimitive.content
        // runBlocking runs both suspending loaders on the test thread: the text first, then the
        // cast.
        val (text, cast) = runBlocking { fetchReadingText("liuyao", id) to fetchCastResponse("liuyao", id) }
        assertTrue(text.toString(), text != null && "这件事卡在哪里" in text && "本卦" in text)
        // boardElement is only called when the cast loaded; a null cast passes null to
        // decodeBoard. The assertion requires a board either way.
        val board = DivinationBook.decodeBoard("liuyao", cast?.let { DivinationBook.boardElement("liuyao", it) })
        assertTrue(cast.toString(), board != null)
    }

    @Test
    fun theSynastryFormMakesAnInviteLinkFromTheUsersArchive() {
        val email = newAccount("inviter")
        signIn(email)
        val activity = start()
        openSynastryForm(activity)
        val form = screenWhen(activity) { "生成邀请链接" in it }
        // Side 甲 and the account's archive 林 are listed, and the save-under line is not shown.
        assertTrue(form.toString(), "甲" in form && "林" in form && "合盘将保存在「林」档案下" !in form)
        ScreenReader.click(activity, "生成邀请链接")
        // A text containing he?invite= is the link. The server must also hold an invite made by
        // this email.
        val linked = screenWhen(activity) { texts -> texts.any { "he?invite=" in it } }
        assertTrue(linked.toString(), "复制链接" in linked && "请对方自己填" in linked)
        assertTrue(AppTest.stub.invites.values.any { it.email == email })
    }

    @Test
    fun theSynastryFormOpensWhenTheAccountsArchivesAreGone() {
        val email = newAccount("emptied")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        // The archives are cleared after 起卦 is already on screen. The form opened next must show
        // the 还没有档案。 notice and no 林.
        AppTest.stub.shell.profiles[email]!!.clear()
        openSynastryForm(activity)
        val form = screenWhen(activity) { texts -> texts.any { it.startsWith("还没有档案。") } }
        assertTrue(form.toString(), form.any { it.startsWith("还没有档案。") } && "林" !in form)
        // The screen still answers: back leaves the form.
        activity.onBackPressedDispatcher.onBackPressed()
        val back = screenWhen(activity) { texts -> texts.none { it.startsWith("还没有档案。") } }
        assertTrue(back.toString(), back.none { it.startsWith("还没有档案。") })
    }

    @Test
    fun anInviteLinkOpensTheSynastryFormWithTheInvitersSide() {
        val inviter = newAccount("asker", profile = "周")
        // The inviter's single profile 周 has its id stored in invite t1, with the relationship
        // friend.
        val profileId = AppTest.stub.shell.profiles[inviter].orEmpty().single()["id"]!!.jsonPrimitive.content
        AppTest.stub.invites["t1"] = SynastryInvite(inviter, profileId, "friend")
        signIn(newAccount("invitee"))
        // The deep link carries the token t1 that was stored just above.
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://synastry?invite=t1")))
        val form = screenWhen(activity) { texts -> "林" in texts && texts.any { "周 的生辰已随邀请备好" in it } }
        // The invitee's form shows the inviter's side already filled, and no invite link is
        // offered.
        assertTrue(form.toString(), "周" in form && "林" in form && "生成邀请链接" !in form)
    }

    /** Opens 八字合盘 from the 起卦 page. */
    private fun openSynastryForm(activity: MainActivity) {
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "八字合盘" in it }
        ScreenReader.click(activity, "八字合盘")
    }

    /** Signs [email] in, casts a 六爻 from the coin panel and waits until the reading is filed. */
    private fun castLiuyao(email: String) {
        signIn(email)
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "六爻断卦" in it }
        ScreenReader.click(activity, "六爻断卦")
        screenWhen(activity) { "替我连掷六次" in it }
        // Types into the first editable field. The filed reading must contain this text, as
        // checked below.
        ScreenReader.type(activity, 0, "这件事卡在哪里")
        ScreenReader.click(activity, "替我连掷六次")
        val tossed = screenWhen(activity) { "六爻已定" in it }
        assertTrue(tossed.toString(), "六爻已定" in tossed)
        // 性别 is chosen from the first commit's gender menu (DropdownOptions) and goes with the cast.
        clickTag(activity, "cast-gender")
        screenWhen(activity) { "女" in it }
        ScreenReader.click(activity, "女")
        screenWhen(activity) { "性别 · 女" in it }
        clickTag(activity, "cast-button-起卦")
        val texts = screenWhen(activity) { "已存入命书册" in it }
        assertTrue(texts.toString(), "已存入命书册" in texts)
        assertTrue(texts.toString(), texts.any { "本卦" in it })
        val saved = AppTest.stub.shell.readings[email].orEmpty()
        assertTrue(saved.toString(), saved.size == 1 && saved[0].toString().contains("这件事卡在哪里"))
        // The 女 picked in the menu must reach the stored artifact's cast as gender female.
        assertTrue(AppTest.stub.artifacts.values.any { it.email == email && it.cast["gender"]?.jsonPrimitive?.content == "female" })
    }

    @Test
    fun aSynastryOfTwoOwnArchivesIsCastSavedAndLoadsForTheSynastryReader() {
        val email = newAccount("pair")
        // The new account's single profile is 林. Its id, like 周's below, keys the births map.
        val lin = AppTest.stub.shell.profiles[email].orEmpty().single()["id"]!!.jsonPrimitive.content
        val zhou = AppTest.stub.shell.addProfile(email, "周")
        // Births are written straight into the server's births map, keyed by profile id, before
        // sign-in.
        AppTest.stub.births[lin] = birth(1990, 5, 15, 10)
        AppTest.stub.births[zhou] = birth(1992, 11, 3, 8)
        signIn(email)
        val activity = start()
        openSynastryForm(activity)
        screenWhen(activity) { "乙" in it && "周" in it }
        // Side 乙 is set to 周 through the archive-<side>-<profileId> tag, which moves the
        // save-under line to 周.
        clickTag(activity, "archive-乙-$zhou")
        screenWhen(activity) { "合盘将保存在「周」档案下" in it }
        // 关系 is chosen from the first commit's relationship menu (DropdownOptions).
        clickTag(activity, "synastry-relation")
        screenWhen(activity) { "朋友" in it }
        ScreenReader.click(activity, "朋友")
        screenWhen(activity) { "关系 · 朋友" in it }
        // The question is the first commit's StuckPointField; it goes as the synastry's ask.
        screenWhen(activity) { "我们俩这段关系，眼下卡在哪？" in it }
        ScreenReader.type(activity, 0, "总为小事争吵")
        clickTag(activity, "synastry-submit")
        val done = screenWhen(activity) { "已存入命书册" in it }
        // 1990-05-15 is a 庚辰 day, 1992-11-03 a 癸未 day: 癸 is 庚's 伤官, 庚 is 癸's 正印.
        assertTrue(done.toString(), done.any { "在林 眼里，周 是伤官；在周 眼里，林 是正印" in it } && done.any { "所问：总为小事争吵。" in it })
        // The chart's modules come in at the settle timeline's finale.
        screenWhen(activity) { ScreenReader.nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "synastry-result" } }
        assertTrue(ScreenReader.nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "synastry-result" })
        val saved = AppTest.stub.shell.readings[email].orEmpty()
        assertTrue(saved.toString(), saved.size == 1 && saved[0]["kind"]!!.jsonPrimitive.content == "synastry")
        // The filed synastry is listed on 问事, its chart and text load, and it opens in the synastry reader.
        // System back on the result returns to 问事.
        activity.onBackPressedDispatcher.onBackPressed()
        screenWhen(activity) { "林 × 周 合盘" in it }
        assertTrue(!activity.isFinishing)
        val reading = activity.viewModel.readingList.value.first { it.kind == "synastry" }
        // The chart must name both people, give 周's day stem as 癸 and keep the friend relationship
        // chosen in the form. The text must mention 伤官.
        val (pan, text) = runBlocking { loadSynastryPair(activity, email, reading) }
        assertTrue(pan.toString(), pan != null && pan.nameA == "林" && pan.nameB == "周" && pan.personB.gan == "癸" && pan.relationship == "friend")
        assertTrue(text.toString(), text != null && "伤官" in text)
        ScreenReader.click(activity, "林 × 周 合盘")
        val opened = screenWhen(activity) { texts -> texts.any { "伤官" in it } }
        // No 正在展卷 text may remain once the reader shows the text.
        assertTrue(opened.toString(), opened.none { "正在展卷" in it })
    }

    @Test
    fun theSynastryReadersIndexClosesAndScrollsToTheChosenChapter() {
        val email = newAccount("indexer")
        val lin = AppTest.stub.shell.profiles[email].orEmpty().single()["id"]!!.jsonPrimitive.content
        val zhou = AppTest.stub.shell.addProfile(email, "周")
        AppTest.stub.births[lin] = birth(1990, 5, 15, 10)
        AppTest.stub.births[zhou] = birth(1992, 11, 3, 8)
        // Seeds a finished synastry directly: an artifact syn1 whose cast names both profiles, and
        // a reading r-syn1 that points at it. The reading replaces the account's whole reading
        // list.
        val cast = buildJsonObject { put("personAProfileId", lin); put("personBProfileId", zhou) }
        AppTest.stub.artifacts["syn1"] = CastArtifact(email, "synastry", "林 × 周 合盘", "林 与 周 的合盘。", cast)
        AppTest.stub.shell.readings[email] = CopyOnWriteArrayList(listOf(buildJsonObject {
            put("id", "r-syn1"); put("kind", "synastry"); put("title", "林 × 周 合盘"); put("artifactId", "syn1")
        }))
        signIn(email)
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "林 × 周 合盘" in it }
        ScreenReader.click(activity, "林 × 周 合盘")
        screenWhen(activity) { "目录" in it }
        ScreenReader.click(activity, "目录")
        // The index counts as open once its syn-detail entry is on screen.
        screenWhen(activity) { hasTag(activity, "synastry-index-syn-detail") }
        // System back closes the index only: the reader stays.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits for the index tag to go away. The returned texts must still show the reader's
        // title and its 目录 chip.
        val reader = screenWhen(activity) { !hasTag(activity, "synastry-index") }
        assertTrue(reader.toString(), !hasTag(activity, "synastry-index") && "林 × 周 合盘" in reader && "目录" in reader)
        ScreenReader.click(activity, "目录")
        screenWhen(activity) { hasTag(activity, "synastry-index-syn-detail") }
        // The first commit's sheet body closes the index and scrolls the reader past the cover: the
        // bar's chip names a chapter instead of 目录.
        clickTag(activity, "synastry-index-syn-detail")
        val read = screenWhen(activity) { !hasTag(activity, "synastry-index") && "目录" !in it }
        assertTrue(read.toString(), !hasTag(activity, "synastry-index") && "目录" !in read)
    }

    /**
     * True when any node on screen has exactly this test tag.
     */
    private fun hasTag(activity: MainActivity, tag: String) =
        ScreenReader.nodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    @Test
    fun anInvitedSynastryIsCastWithTheInvitersSideAndSaved() {
        // The inviter owns 周 and the invitee owns 林, each with its own birth. Invite t2 points at
        // 周 with the relationship friend.
        val inviter = newAccount("host", profile = "周")
        val zhou = AppTest.stub.shell.profiles[inviter].orEmpty().single()["id"]!!.jsonPrimitive.content
        AppTest.stub.births[zhou] = birth(1992, 11, 3, 8)
        AppTest.stub.invites["t2"] = SynastryInvite(inviter, zhou, "friend")
        val invitee = newAccount("guest")
        val lin = AppTest.stub.shell.profiles[invitee].orEmpty().single()["id"]!!.jsonPrimitive.content
        AppTest.stub.births[lin] = birth(1990, 5, 15, 10)
        signIn(invitee)
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://synastry?invite=t2")))
        // Before submitting, the form must show both the inviter's ready birth and the invitee's
        // own 林 as the archive it will be saved under.
        screenWhen(activity) { texts -> texts.any { "周 的生辰已随邀请备好" in it } && "合盘将保存在「林」档案下" in texts }
        clickTag(activity, "synastry-submit")
        // 甲 is the inviter's 周 (癸 day), 乙 the invitee's own 林 (庚 day).
        val done = screenWhen(activity) { "已存入命书册" in it }
        assertTrue(done.toString(), done.any { "在周 眼里，林 是正印；在林 眼里，周 是伤官" in it })
        val saved = AppTest.stub.shell.readings[invitee].orEmpty()
        // The title puts the inviter's 周 first, matching the order in the summary line above.
        assertTrue(saved.toString(), saved.size == 1 && saved[0]["title"]!!.jsonPrimitive.content == "周 × 林 合盘")
        // The inviter gets the same synastry: it is listed on their 问事 and opens there.
        controller!!.pause().stop().destroy()
        signIn(inviter)
        val hosts = start()
        screenWhen(hosts) { "起卦" in it }
        ScreenReader.click(hosts, "起卦")
        screenWhen(hosts) { "周 × 林 合盘" in it }
        ScreenReader.click(hosts, "周 × 林 合盘")
        // Each side is named with its day stem and element, 周 first.
        val opened = screenWhen(hosts) { "周 癸水 · 林 庚金" in it }
        assertTrue(opened.toString(), "周 癸水 · 林 庚金" in opened && opened.none { "正在展卷" in it })
    }

    /**
     * Builds the birth JSON stored in births: a solar date with an hour, and gender always female.
     */
    private fun birth(year: Int, month: Int, day: Int, hour: Int) = kotlinx.serialization.json.buildJsonObject {
        put("calendar", kotlinx.serialization.json.JsonPrimitive("solar"))
        put("year", kotlinx.serialization.json.JsonPrimitive(year))
        put("month", kotlinx.serialization.json.JsonPrimitive(month))
        put("day", kotlinx.serialization.json.JsonPrimitive(day))
        put("hour", kotlinx.serialization.json.JsonPrimitive(hour))
        put("gender", kotlinx.serialization.json.JsonPrimitive("female"))
    }

    /**
     * Clicks the first node with exactly this test tag; it throws if none has it or if its click
     * action has no lambda.
     */
    private fun clickTag(activity: MainActivity, tag: String) {
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Bounded: an open menu keeps the main looper from ever going idle.
        ScreenReader.idle()
    }
}
