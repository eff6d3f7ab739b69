/*
 * Drives the sign-in screen and the account page of MainActivity under Robolectric against a
 * StubServer started fresh for each test, finding and clicking Compose nodes through ScreenReader
 * by their visible labels. start resets process-wide state first: the view-model factory's cached
 * Application and ElementTheme's cached appearance. It then starts the server, points the app at
 * it through the "app.api.base" system property and registers one account with a known password.
 * Tests either launch signed out and go through the email form, or call signedInStart, which saves
 * a server session token before the activity exists. Each test checks both the texts on screen and
 * the server's own maps of accounts, sessions, codes and web logins.
 */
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import stubs.server.shell
import java.util.concurrent.TimeUnit

/** The sign-in screen and the account page, used through the screens as AppRoot shows them. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    /**
     * Replaced in every start, so each test sees only the accounts, sessions and codes it made
     * itself.
     */
    private lateinit var stub: StubServer
    /**
     * Holds the controller of the activity launched last, so stop and restart can take it through
     * its lifecycle; it stays null when a test never launches, and stop's ?. chain then does
     * nothing.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val email = "reader@example.com"
    private val password = "secret-123"

    @Before
    fun start() {
        ScreenReader.releaseMainDispatcher()
        // AndroidViewModelFactory keeps the Application of an earlier test in a static field.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        forgetAppearance()
        stub = StubServer.start()
        // The base changes with each server, so the property is set again in every start, before
        // any activity is launched in the test.
        System.setProperty("app.api.base", stub.base)
        // The account that signInWith and signedInStart use; the delete test relies on it being
        // the only one.
        stub.addAccount(email, password)
    }

    @After
    fun stop() {
        // Pause, stop and destroy follow the lifecycle order.
        controller?.pause()?.stop()?.destroy()
        // Advances the main looper by one second and runs what is posted there, so work left by
        // the destroyed activity finishes before the server stops.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Cleared again here so a dark appearance set in one test is not read from the cache by
        // the next.
        forgetAppearance()
        stub.stop()
    }

    /** ElementTheme reads the stored appearance once per process; dropping its flow reads it again, as a new process would. */
    private fun forgetAppearance() {
        // The field lives on the ElementTheme object itself, so that instance is the target of the
        // reflective set.
        ElementTheme::class.java.getDeclaredField("cachedDisplay").apply { isAccessible = true }.set(ElementTheme, null)
    }

    /**
     * The default intent is a launcher start; setup takes the activity to resumed, and the
     * controller is kept for teardown.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controller = it }.get()

    private fun restart(): MainActivity {
        // The !! means restart may only follow a launch in the same test.
        controller!!.pause().stop().destroy()
        // Lets the old activity's teardown run out before the new one is built, so the new one
        // starts from stored state only.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return launch()
    }

    private fun signedInStart(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        // A profile and the current release, as ShellTest gives its accounts: the shell then takes the link.
        stub.shell.addProfile(email, "林")
        stub.shell.latest = stub.shell.manifest("1.0", 1, 1, "")
        // Saved before launch, so the activity finds a session at start; newSession also records
        // the token on the server, so stub.sessions maps it to the email.
        SessionIdProvider.saveToken(ApplicationProvider.getApplicationContext(), stub.newSession(email))
        return launch(intent)
    }

    /**
     * Waits for each screen before acting on it; field 0 of the login form takes the email and
     * field 1 the password, and clickLast acts on the last node with the "登录" label.
     */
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
        // The assertion repeats the wait's condition with the texts as its message, so a timeout
        // shows what the screen held.
        val texts = screenWhen(activity) { "命书" in it && "我的" in it }
        assertTrue(texts.toString(), "命书" in texts && "我的" in texts)
        assertEquals(AuthState.READY, activity.viewModel.authState.value)
        // Api.session is the token the app holds after signing in; the server must map it to this
        // account.
        assertEquals(email, stub.sessions[Api.session])
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        val activity = launch()
        signInWith(activity, "wrong-password")
        val texts = screenWhen(activity) { "邮箱或密码不正确" in it }
        assertTrue(texts.toString(), "邮箱或密码不正确" in texts)
        // A refused password leaves the auth state at LOGGED_OUT and puts the server's message on
        // screen.
        assertEquals(AuthState.LOGGED_OUT, activity.viewModel.authState.value)
    }

    @Test
    fun theDarkAppearanceIsStoredAndAppliedAfterARestart() {
        var activity = signedInStart()
        screenWhen(activity) { "我的" in it }
        // Before any choice the status bars are light, which is what the later assertFalse
        // compares against.
        assertTrue(WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "外观" in it }
        ScreenReader.click(activity, "外观")
        screenWhen(activity) { "深色" in it }
        ScreenReader.click(activity, "深色")
        // The choice is stored in the "wm_display" preferences under "appearance" as soon as "深色"
        // is clicked.
        val prefs = activity.getSharedPreferences("wm_display", Context.MODE_PRIVATE)
        assertEquals("dark", prefs.getString("appearance", null))
        // Without this the restart could show the cached dark value and pass even if nothing had
        // been stored.
        forgetAppearance()
        activity = restart()
        screenWhen(activity) { "我的" in it }
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        assertFalse(controller.isAppearanceLightStatusBars)
    }

    @Test
    fun approveAWebSignInFromTheAppLoginLink() {
        // The returned id names the pending web sign-in and goes into the link's id query
        // parameter.
        val id = stub.addWebLogin("Firefox on Linux", "Taipei", "203.0.113.5")
        val activity = signedInStart(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/app-login?id=$id")))
        var texts = screenWhen(activity) { "确认登录" in it }
        assertTrue(texts.toString(), "Firefox on Linux" in texts)
        ScreenReader.click(activity, "确认登录")
        texts = screenWhen(activity) { "已确认" in it }
        assertTrue(texts.toString(), "已确认" in texts)
        // Approval is checked on the server record, not only on the screen.
        assertEquals("approved", stub.webLogins[id]!!.status)
    }

    /** Opens the email form in its register mode and sends a code to [address]; returns the code the stand-in keeps. */
    private fun registerFormWithCode(activity: MainActivity, address: String): String {
        screenWhen(activity) { "使用邮箱继续" in it }
        ScreenReader.click(activity, "使用邮箱继续")
        screenWhen(activity) { "邮箱登录" in it }
        ScreenReader.click(activity, "注册")
        screenWhen(activity) { "注册并进入" in it }
        // register mode: email, code, password
        ScreenReader.type(activity, 0, address)
        ScreenReader.type(activity, 2, password)
        ScreenReader.click(activity, "获取验证码")
        // The wait checks the server, which keys each code by purpose and address, as in
        // "register:" followed by the address.
        screenWhen(activity) { stub.codes.containsKey("register:$address") }
        return stub.codes["register:$address"]!!.code
    }

    @Test
    fun theCodeRowCountsDownOnceTheCodeIsSent() {
        val activity = launch()
        registerFormWithCode(activity, "count@example.com")
        // The send label gives way to the seconds left; the empty field asks for 六位数字.
        val texts = screenWhen(activity) { t -> t.any { it.matches(Regex("[1-6]?[0-9]s")) } }
        assertTrue(texts.toString(), "获取验证码" !in texts && "六位数字" in texts)
    }

    @Test
    fun registerWithAnEmailCodeAfterAWrongOne() {
        val address = "new-reader@example.com"
        val activity = launch()
        val code = registerFormWithCode(activity, address)
        // Picks a code certain to differ from the real one: "654321" when the real code is
        // "123456", otherwise "123456".
        ScreenReader.type(activity, 1, if (code == "123456") "654321" else "123456")
        ScreenReader.clickLast(activity, "注册并进入")
        var texts = screenWhen(activity) { "验证码不正确或已过期" in it }
        assertTrue(texts.toString(), "验证码不正确或已过期" in texts)
        assertEquals(AuthState.LOGGED_OUT, activity.viewModel.authState.value)
        ScreenReader.type(activity, 1, code)
        ScreenReader.clickLast(activity, "注册并进入")
        // Waits for both the auth state and the email form to go, since the state can change
        // before the screen does.
        texts = screenWhen(activity) { activity.viewModel.authState.value == AuthState.READY && "邮箱登录" !in it }
        assertEquals(AuthState.READY, activity.viewModel.authState.value)
        assertFalse(texts.toString(), "邮箱登录" in texts)
        assertEquals(address, activity.viewModel.currentUser.value?.email)
        assertEquals(address, stub.sessions[Api.session])
    }

    @Test
    fun anExpiredCodeIsRefused() {
        val address = "new-reader@example.com"
        // With a time to live of zero the code is already expired when it is entered.
        stub.codeTtlMillis = 0
        val activity = launch()
        val code = registerFormWithCode(activity, address)
        ScreenReader.type(activity, 1, code)
        ScreenReader.clickLast(activity, "注册并进入")
        val texts = screenWhen(activity) { "验证码不正确或已过期" in it }
        assertTrue(texts.toString(), "验证码不正确或已过期" in texts)
        assertEquals(AuthState.LOGGED_OUT, activity.viewModel.authState.value)
        // A refused code must not create the account on the server.
        assertFalse(stub.accounts.containsKey(address))
    }

    @Test
    fun resetAForgottenPasswordThenSignInWithTheNewOne() {
        val activity = launch()
        screenWhen(activity) { "使用邮箱继续" in it }
        ScreenReader.click(activity, "使用邮箱继续")
        screenWhen(activity) { "邮箱登录" in it }
        ScreenReader.type(activity, 0, email)
        // The address is typed on the login form before "忘记密码？", so the reset form opens with it
        // already filled.
        ScreenReader.click(activity, "忘记密码？")
        screenWhen(activity) { "用邮箱验证码设置一个新密码。" in it }
        // fields: email, code, new password; the address typed on the login form comes along, so the code goes to it
        ScreenReader.click(activity, "获取验证码")
        // Reset codes are kept under "reset:" followed by the address.
        screenWhen(activity) { stub.codes.containsKey("reset:$email") }
        ScreenReader.type(activity, 1, stub.codes["reset:$email"]!!.code)
        ScreenReader.type(activity, 2, "new-secret-456")
        ScreenReader.clickLast(activity, "重置密码")
        // A finished reset returns to the login form, where the address and new password are typed
        // again.
        val texts = screenWhen(activity) { "邮箱登录" in it }
        assertTrue(texts.toString(), "邮箱登录" in texts)
        ScreenReader.type(activity, 0, email)
        ScreenReader.type(activity, 1, "new-secret-456")
        ScreenReader.clickLast(activity, "登录")
        screenWhen(activity) { activity.viewModel.authState.value == AuthState.READY }
        assertEquals(AuthState.READY, activity.viewModel.authState.value)
        assertEquals(email, stub.sessions[Api.session])
    }

    @Test
    fun changePasswordKeepsThisDeviceSignedIn() {
        val activity = signedInStart()
        // Kept so the test can show the server dropped this token while Api.session moved to a new
        // one mapped to the same email.
        val oldSession = Api.session
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "修改密码" in it }
        ScreenReader.click(activity, "修改密码")
        screenWhen(activity) { "确认修改密码" in it }
        // current password, new password, the new one again
        ScreenReader.type(activity, 0, password)
        ScreenReader.type(activity, 1, "changed-789!")
        ScreenReader.type(activity, 2, "changed-789!")
        ScreenReader.click(activity, "确认修改密码")
        val texts = screenWhen(activity) { "密码已修改，其他设备已退出登录。" in it }
        assertTrue(texts.toString(), "密码已修改，其他设备已退出登录。" in texts)
        assertNull(stub.sessions[oldSession])
        assertEquals(email, stub.sessions[Api.session])
        assertEquals(AuthState.READY, activity.viewModel.authState.value)
    }

    @Test
    fun deleteTheAccountSignsOut() {
        val activity = signedInStart()
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "删除账号" in it }
        ScreenReader.click(activity, "删除账号")
        screenWhen(activity) { "确定删除账号？" in it }
        ScreenReader.type(activity, 0, password)
        ScreenReader.click(activity, "删除")
        val texts = screenWhen(activity) { "使用邮箱继续" in it }
        assertTrue(texts.toString(), "使用邮箱继续" in texts)
        assertEquals(AuthState.LOGGED_OUT, activity.viewModel.authState.value)
        // This test's account was the only one on the server, so deleting it empties the map.
        assertTrue(stub.accounts.isEmpty())
    }

    @Test
    fun signOutWipesLocalDataAndEndsTheServerSession() {
        val activity = signedInStart()
        val context = RuntimeEnvironment.getApplication()
        // commit writes at once, so the draft is on disk before sign-out runs and its removal can
        // be checked.
        context.getSharedPreferences("wm_ask_draft", Context.MODE_PRIVATE).edit().putString("d", "draft").commit()
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "退出登录" in it }
        ScreenReader.click(activity, "退出登录")
        screenWhen(activity) { "退出登录？" in it }
        ScreenReader.click(activity, "退出")
        // The screen can return to sign-in before the server ends the session, so the wait covers
        // both.
        val texts = screenWhen(activity) { "使用邮箱继续" in it && stub.sessions.isEmpty() }
        assertTrue(texts.toString(), "使用邮箱继续" in texts)
        assertEquals(AuthState.LOGGED_OUT, activity.viewModel.authState.value)
        // Sign-out removes the stored token from the "wm_session" preferences.
        assertNull(context.getSharedPreferences("wm_session", Context.MODE_PRIVATE).getString("session", null))
        assertTrue(context.getSharedPreferences("wm_ask_draft", Context.MODE_PRIVATE).all.isEmpty())
        assertTrue(stub.sessions.isEmpty())
    }
}
