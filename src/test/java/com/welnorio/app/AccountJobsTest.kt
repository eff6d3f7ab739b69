/*
 * Tests the sign-in and account jobs of MainActivity's view model under Robolectric, against a
 * StubServer started fresh for each test. The server's address is handed over through the
 * app.api.base system property before the activity launches. waitFor drives the app by idling the
 * main looper until a condition holds. Tests that relaunch replace controller, so stop always
 * closes the latest activity.
 */
package com.welnorio.app

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import app.account.AuthState
import app.concern.accountSwitchJob
import app.language.Language
import app.language.LanguageHelper
import app.login.GoogleLoginAction
import app.net.Api
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.credentials.StandInCredentialProvider
import stubs.server.StubServer
import app.concern.AccountViewModel as SecurityForm

/** The sign-in and account jobs, run from MainActivity's view model against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private lateinit var stub: StubServer
    private lateinit var controller: ActivityController<MainActivity>
    private val email = "reader@example.com"
    private val password = "secret-123"

    @Before
    fun start() {
        ScreenReader.releaseMainDispatcher()
        // AndroidViewModelFactory keeps its instance, and the Application in it, in a static field; each
        // test has a new Application, so the view model must not get an earlier test's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        stub = StubServer.start()
        // This is set before launch() so that the activity started here talks to this test's
        // server.
        System.setProperty("app.api.base", stub.base)
        controller = launch()
    }

    @After
    fun stop() {
        // The lifecycle is stepped in order: pause, then stop, then destroy.
        controller.pause().stop().destroy()
        stub.stop()
    }

    private fun launch() =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    private val vm get() = controller.get().viewModel

    /**
     * Each pass idles the main looper so that posted work runs, then sleeps 20 ms so background
     * threads can move on. After 10 seconds, check throws with the name of what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun signIn() {
        stub.addAccount(email, password)
        // The call runs blocking on the test thread and its result must report success. The READY
        // state can arrive later, so it is awaited separately.
        assertTrue(runBlocking { vm.signInWithEmail(email, password) }.isSuccess)
        waitFor("signed in") { vm.authState.value == AuthState.READY }
    }

    @Test
    fun googleSignInThroughCredentialManager() {
        val activity = controller.get()
        StandInCredentialProvider.register(activity)
        val error = mutableStateOf<String?>(null)
        val dialog = mutableStateOf<Pair<String, String>?>(null)
        // Credential Manager answers on the main thread, so the action runs there while the test idles it.
        fun google() = vm.viewModelScope.launch { GoogleLoginAction(activity, mutableStateOf(false), error, mutableStateOf(null), dialog, vm).run() }
            .let { job -> waitFor("Google sign-in") { job.isCompleted } }
        google()
        assertEquals(null, error.value)
        waitFor("signed in with Google") { vm.authState.value == AuthState.READY }
        assertEquals(StandInCredentialProvider.account, vm.currentUser.value?.email)
        // An empty client id means Google sign-in is off: a dialog says so.
        stub.googleClientId = ""
        google()
        assertEquals("Google 登录暂未开通", dialog.value?.first)
    }

    @Test
    fun bindANewEmail() {
        signIn()
        val form = SecurityForm()
        runBlocking { form.fetchUser() }
        form.editEmail("new@example.com")
        runBlocking { form.sendBindCode() }
        // The server keeps the code under "bind:" plus the new address. The !! fails the test if
        // sendBindCode never reached the server.
        form.verificationCode = stub.codes["bind:new@example.com"]!!.code
        form.currentPassword = password
        runBlocking { accountSwitchJob(true, form, vm) }
        assertEquals("new@example.com", vm.currentUser.value?.email)
        // The change must show in two places: the view model's user and the server's record for
        // the current session.
        assertEquals("new@example.com", stub.sessions[Api.session])
    }

    @Test
    fun aRefreshThatFailsKeepsTheDashboardShown() {
        signIn()
        waitFor("dashboard") { vm.dashboardLoaded.value && vm.dashboardState.value != null }
        // With the server gone, the refresh has to fail. The assertion checks that the failure
        // does not clear the dashboard that was already loaded.
        stub.stop()
        vm.requestRefresh()
        waitFor("refresh failed") { vm.dashboardError.value != null }
        assertTrue(vm.dashboardState.value != null)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsSignsOutAtStart() {
        signIn()
        // Clearing the sessions makes the token the app saved unknown to the server, so it is
        // rejected at the next launch.
        stub.sessions.clear()
        controller.pause().stop().destroy()
        controller = launch()
        waitFor("signed out") { vm.authState.value == AuthState.LOGGED_OUT }
        assertNull(Api.session)
    }

    @Test
    fun theDisplayLanguageIsStoredAndAppliedOnTheNextStart() {
        vm.setLanguage(Language.HANT_TW)
        // The static value is overwritten after the choice is made. The assertion after relaunch
        // can then only pass if the stored language is applied at start.
        LanguageHelper.currentLanguage = Language.HANS
        controller.pause().stop().destroy()
        controller = launch()
        assertEquals(Language.HANT_TW, LanguageHelper.currentLanguage)
        // HANT_TW must also reach the activity's resources as the locale tag zh-TW.
        assertEquals("zh-TW", controller.get().resources.configuration.locales[0].toLanguageTag())
    }
}
