package com.welnorio.app

import android.content.Intent

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.shell

/** The onboarding wizard: a signed-in account without a profile creates its first one. */
@RunWith(RobolectricTestRunner::class)
class WizardTest : AppTest() {
    private lateinit var email: String

    @Before
    fun signIn() {
        // A new account without a profile, signed in by its saved session token.
        email = newAccount("newcomer", profile = null)
        signIn(email)
    }

    private fun type(activity: MainActivity, label: String, value: String) {
        val node = ScreenReader.nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null &&
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
        }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Starts the app for the new account: MainActivity's AppRoot hands the signed-in state to
     * app.bazi.showState, which puts the wizard over the shell while the account has no profile.
     */
    private fun startSignedIn(): MainActivity = start(Intent())

    @Test
    fun aNewAccountCreatesItsProfileInTheWizard() {
        val activity = startSignedIn()
        val intro = screenWhen(activity) { "开始建档" in it }
        assertTrue(intro.toString(), activity.viewModel.sessionActive.value && "开始建档" in intro)
        ScreenReader.click(activity, "开始建档")
        screenWhen(activity) { "立这份档案" in it }
        type(activity, "档案名称", "我自己")
        type(activity, "年", "1988")
        ScreenReader.click(activity, "女")
        // The birthplace field searches the city list: its initials bring up the city to pick.
        type(activity, "城市名，如 杭州 / 雅加达 / Tokyo", "hz")
        val suggested = screenWhen(activity) { "杭州" in it }
        assertTrue(suggested.toString(), "杭州" in suggested)
        ScreenReader.click(activity, "杭州")
        assertTrue("picking a city closes the list", "杭州" !in ScreenReader.texts(activity))
        ScreenReader.click(activity, "立这份档案")
        val shell = screenWhen(activity) { "立这份档案" !in it && it.count { t -> t == "今天" } == 2 }
        assertTrue(shell.toString(), "开始建档" !in shell && "立这份档案" !in shell)
        screenWhen(activity) { activity.viewModel.currentProfile() != null }
        assertEquals("我自己", activity.viewModel.currentProfile()?.title)
        assertEquals(false, activity.viewModel.sessionActive.value)
        assertEquals(listOf("我自己"), stub.shell.profiles.getValue(email).map { it["title"]!!.toString().trim('"') })
    }

    @Test
    fun aMissingBirthplaceIsAskedFor() {
        val activity = startSignedIn()
        screenWhen(activity) { "开始建档" in it }
        ScreenReader.click(activity, "开始建档")
        screenWhen(activity) { "立这份档案" in it }
        type(activity, "档案名称", "我自己")
        ScreenReader.click(activity, "男")
        ScreenReader.click(activity, "立这份档案")
        val texts = screenWhen(activity) { "还差出生地——用于真太阳时校正。" in it }
        assertTrue(texts.toString(), "还差出生地——用于真太阳时校正。" in texts)
        assertTrue(activity.viewModel.sessionActive.value)
    }
}
