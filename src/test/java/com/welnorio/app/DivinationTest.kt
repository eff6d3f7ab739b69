package com.welnorio.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.shell

/** The CAST tab's 六爻: six lines tossed on the coin panel, the reading written from them and filed. */
@RunWith(RobolectricTestRunner::class)
class DivinationTest : AppTest() {
    @Test
    fun aLiuyaoCastFromTossedCoinsIsReadAndSaved() {
        val email = newAccount("tosser")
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
