package com.welnorio.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.account.AuthState
import app.net.Api
import app.net.SessionIdProvider
import app.theme2.ElementTheme
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import stubs.server.shell
import java.util.concurrent.TimeUnit

/** The sign-in screen and the account page, used through the screens as AppRoot shows them. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    private lateinit var stub: StubServer
    private var controller: ActivityController<MainActivity>? = null
    private val email = "reader@example.com"
    private val password = "secret-123"

    @Before
    fun start() {
        // AndroidViewModelFactory keeps the Application of an earlier test in a static field.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        forgetAppearance()
        stub = StubServer.start()
        System.setProperty("app.api.base", stub.base)
        stub.addAccount(email, password)
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        forgetAppearance()
        stub.stop()
    }

    /** ElementTheme reads the stored appearance once per process; dropping its flow reads it again, as a new process would. */
    private fun forgetAppearance() {
        ElementTheme::class.java.getDeclaredField("cachedDisplay").apply { isAccessible = true }.set(ElementTheme, null)
    }

    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controller = it }.get()

    private fun restart(): MainActivity {
        controller!!.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return launch()
    }

    private fun signedInStart(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        // A profile and the current release, as ShellTest gives its accounts: the shell then takes the link.
        stub.shell.addProfile(email, "林")
        stub.shell.latest = stub.shell.manifest("1.0", 1, 1, "")
        SessionIdProvider.saveToken(ApplicationProvider.getApplicationContext(), stub.newSession(email))
        return launch(intent)
    }

    private fun signInWith(activity: MainActivity, typedPassword: String) {
        screenWhen(activity) { "使用邮箱继续" in it }
        ScreenReader.click(activity, "使用邮箱继续")
        screenWhen(activity) { "邮箱登录" in it }
        ScreenReader.type(activity, 0, email)
        ScreenReader.type(activity, 1, typedPassword)
        ScreenReader.clickLast(activity, "登录")
    }

    @Test
    fun signInWithEmailAndPasswordLandsInTheShell() {
        val activity = launch()
        signInWith(activity, password)
        val texts = screenWhen(activity) { "命书" in it && "我的" in it }
        assertTrue(texts.toString(), "命书" in texts && "我的" in texts)
        assertEquals(AuthState.READY, activity.viewModel.authState.value)
        assertEquals(email, stub.sessions[Api.session])
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        val activity = launch()
        signInWith(activity, "wrong-password")
        val texts = screenWhen(activity) { "邮箱或密码不正确" in it }
        assertTrue(texts.toString(), "邮箱或密码不正确" in texts)
        assertEquals(AuthState.LOGGED_OUT, activity.viewModel.authState.value)
    }

    @Test
    fun theDarkAppearanceIsStoredAndAppliedAfterARestart() {
        var activity = signedInStart()
        screenWhen(activity) { "我的" in it }
        assertTrue(WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "外观" in it }
        ScreenReader.click(activity, "外观")
        screenWhen(activity) { "深色" in it }
        ScreenReader.click(activity, "深色")
        val prefs = activity.getSharedPreferences("wm_display", Context.MODE_PRIVATE)
        assertEquals("dark", prefs.getString("appearance", null))
        forgetAppearance()
        activity = restart()
        screenWhen(activity) { "我的" in it }
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        assertFalse(controller.isAppearanceLightStatusBars)
    }

    @Test
    fun approveAWebSignInFromTheAppLoginLink() {
        val id = stub.addWebLogin("Firefox on Linux", "Taipei", "203.0.113.5")
        val activity = signedInStart(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/app-login?id=$id")))
        var texts = screenWhen(activity) { "确认登录" in it }
        assertTrue(texts.toString(), "Firefox on Linux" in texts)
        ScreenReader.click(activity, "确认登录")
        texts = screenWhen(activity) { "已确认" in it }
        assertTrue(texts.toString(), "已确认" in texts)
        assertEquals("approved", stub.webLogins[id]!!.status)
    }
}
