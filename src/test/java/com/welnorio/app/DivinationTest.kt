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
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.SynastryInvite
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
        castLiuyao(email)
    }

    @Test
    fun aFiledLiuyaoReadingLoadsWithItsTextAndBoard() {
        val email = newAccount("rereader")
        castLiuyao(email)
        val id = AppTest.stub.shell.readings[email].orEmpty().single()["id"]!!.jsonPrimitive.content
        val (text, cast) = runBlocking { fetchReadingText("liuyao", id) to fetchCastResponse("liuyao", id) }
        assertTrue(text.toString(), text != null && "这件事卡在哪里" in text && "本卦" in text)
        val board = DivinationBook.decodeBoard("liuyao", cast?.let { DivinationBook.boardElement("liuyao", it) })
        assertTrue(cast.toString(), board != null)
    }

    @Test
    fun theSynastryFormMakesAnInviteLinkFromTheUsersArchive() {
        val email = newAccount("inviter")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "起卦" in it }
        ScreenReader.click(activity, "起卦")
        screenWhen(activity) { "八字合盘" in it }
        ScreenReader.click(activity, "八字合盘")
        val form = screenWhen(activity) { "生成邀请链接" in it }
        assertTrue(form.toString(), "甲" in form && "林" in form && "合盘将保存在「林」档案下" !in form)
        ScreenReader.click(activity, "生成邀请链接")
        val linked = screenWhen(activity) { texts -> texts.any { "he?invite=" in it } }
        assertTrue(linked.toString(), "复制链接" in linked && "请对方自己填" in linked)
        assertTrue(AppTest.stub.invites.values.any { it.email == email })
    }

    @Test
    fun anInviteLinkOpensTheSynastryFormWithTheInvitersSide() {
        val inviter = newAccount("asker", profile = "周")
        val profileId = AppTest.stub.shell.profiles[inviter].orEmpty().single()["id"]!!.jsonPrimitive.content
        AppTest.stub.invites["t1"] = SynastryInvite(inviter, profileId, "friend")
        signIn(newAccount("invitee"))
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://synastry?invite=t1")))
        val form = screenWhen(activity) { texts -> "林" in texts && texts.any { "周 的生辰已随邀请备好" in it } }
        assertTrue(form.toString(), "周" in form && "林" in form && "生成邀请链接" !in form)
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
        ScreenReader.type(activity, 0, "这件事卡在哪里")
        ScreenReader.click(activity, "替我连掷六次")
        val tossed = screenWhen(activity) { "六爻已定" in it }
        assertTrue(tossed.toString(), "六爻已定" in tossed)
        ScreenReader.nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == "cast-button-起卦" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        val texts = screenWhen(activity) { "已存入命书册" in it }
        assertTrue(texts.toString(), "已存入命书册" in texts)
        assertTrue(texts.toString(), texts.any { "本卦" in it })
        val saved = AppTest.stub.shell.readings[email].orEmpty()
        assertTrue(saved.toString(), saved.size == 1 && saved[0].toString().contains("这件事卡在哪里"))
    }
}
