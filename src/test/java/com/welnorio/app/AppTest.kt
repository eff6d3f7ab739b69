package com.welnorio.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.language.Language
import app.language.LanguageHelper
import app.net.SessionIdProvider
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import stubs.server.shell
import java.util.concurrent.TimeUnit

/**
 * What every test that starts MainActivity shares: one stand-in server for the run, a fresh view-model
 * factory per test, a signed-in account, and the activity closed after the test.
 */
abstract class AppTest {
    protected var controller: ActivityController<MainActivity>? = null

    @Before
    fun reset() {
        ScreenReader.releaseMainDispatcher()
        // lifecycle keeps its first AndroidViewModelFactory (and its Application) in a static field.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // The stand-in publishes this build as the latest release, so no update notice covers the screen
        // (a test that published a newer one would otherwise leave it for the next).
        stub.shell.latest = stub.shell.manifest("1.0", 1, 1, "")
        // The display language is held in a static; a test that switched it would leave it switched.
        LanguageHelper.currentLanguage = Language.HANS
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // Lets the last frame callbacks run: Compose's frame dispatcher, shared by every test,
        // would otherwise wait for a frame that the next test's reset looper never delivers.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** A new account named after [prefix], with a profile called [profile] unless null; returns its e-mail. */
    protected fun newAccount(prefix: String, profile: String? = "林"): String {
        val email = "$prefix${++accounts}@example.com"
        stub.addAccount(email, "secret123")
        if (profile != null) stub.shell.addProfile(email, profile)
        return email
    }

    /** The id of the first profile of [email]'s account. */
    protected fun profileId(email: String): String = stub.shell.profiles[email]!!.first()["id"]!!.jsonPrimitive.content

    /** Chooses the display language labelled [label] under 我的 → 语言; the activity is recreated in it. */
    protected fun chooseLanguage(activity: MainActivity, label: String) {
        ScreenReader.click(activity, "我的")
        ScreenReader.screenWhen(activity) { "语言" in it }
        ScreenReader.click(activity, "语言")
        ScreenReader.screenWhen(activity) { label in it }
        ScreenReader.click(activity, label)
    }

    /** Signs [email] in by its saved session token, as the app finds it at its next start. */
    protected fun signIn(email: String) =
        SessionIdProvider.saveToken(ApplicationProvider.getApplicationContext(), stub.newSession(email))

    /** Signs [email] in, starts the app and opens [title] from the 命书 shelf, as a reader would. */
    protected fun openReading(email: String, title: String = "林的命书"): MainActivity {
        signIn(email)
        val activity = start()
        ScreenReader.screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        ScreenReader.screenWhen(activity) { title in it }
        ScreenReader.click(activity, title)
        return activity
    }

    /** From the started app's TODAY, opens 林的命书's follow-up thread: 命书 → the book's … → 续问. */
    protected fun openBookThread(activity: MainActivity) {
        ScreenReader.screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        ScreenReader.screenWhen(activity) { "林的命书" in it }
        ScreenReader.click(activity, "…")
        ScreenReader.screenWhen(activity) { "续问" in it }
        ScreenReader.click(activity, "续问")
    }

    protected fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controller = it }.get()

    companion object {
        private var accounts = 0

        // One stand-in server for the whole run: app.net.Api reads its base address from these settings.
        val stub: StubServer by lazy {
            StubServer.start().also {
                System.setProperty("app.api.base", it.base)
                System.setProperty("app.sse.base", it.base)
            }
        }
    }
}
