/*
 * Drives MainActivity under Robolectric against a stub server. Each test starts the stub, points
 * the app's API and stream bases at it through system properties, and launches the activity from a
 * launcher intent; both are torn down afterwards. The link tests pass view intents to
 * handleIntentLink and read the view model's pendingLink to see which destination, if any, each
 * address became.
 */
package com.welnorio.app

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import app.account.AppLogin
import app.account.BlockGroup
import app.account.BoldTitle
import app.account.Consultation
import app.account.EvidenceSection
import app.account.SynastryInvite
import app.net.ConsultationRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var stub: StubServer
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun start() {
        ScreenReader.releaseMainDispatcher()
        stub = StubServer.start()
        // Both properties are set before the activity is built, so its first requests already go
        // to the stub.
        System.setProperty("app.api.base", stub.base)
        System.setProperty("app.sse.base", stub.base)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    }

    @After
    fun stop() {
        // The activity goes through pause, stop and destroy in that order, leaving the resumed
        // state the way a real one does.
        controller.pause().stop().destroy()
        stub.stop()
    }

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun startsFromTheLauncherAndShowsItsFirstScreen() {
        val activity = controller.get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(ScreenReader.texts(activity).isNotEmpty())
    }

    @Test
    fun eachAcceptedLinkBecomesItsDestination() {
        val activity = controller.get()
        // The cases show that scheme and host are matched without regard to case. Spaces around a
        // query value are trimmed, a blank book becomes null, and the he path keeps its whole raw
        // query.
        val cases = listOf(
            "welnorio://chart" to BoldTitle,
            "WELNORIO://Today" to EvidenceSection,
            "welnorio://synastry?invite=%20tok1%20" to SynastryInvite("tok1"),
            "welnorio://app-login?id=req_42" to AppLogin("req_42"),
            "welnorio://consultation?id=c-1&book=b9" to Consultation(ConsultationRoute("c-1", "b9")),
            "welnorio://consultation?id=c-2&book=%20" to Consultation(ConsultationRoute("c-2", null)),
            "https://www.app.example/app-login?id=abc" to AppLogin("abc"),
            "https://app.example/he.html?invite=inv9" to SynastryInvite("inv9"),
            "https://app.example/he?a=1&b=2" to BlockGroup("a=1&b=2"),
            "https://app.example/he" to BlockGroup(""),
        )
        for ((uri, expected) in cases) {
            // Clearing first means a link that sets nothing fails this case instead of passing on
            // the previous case's value.
            activity.viewModel.pendingLink.value = null
            activity.handleIntentLink(view(uri))
            assertEquals(uri, expected, activity.viewModel.pendingLink.value)
        }
    }

    @Test
    fun aLinkThatIsNotAcceptedLeavesTheEarlierOne() {
        val activity = controller.get()
        // This seeded value must survive every rejected address below.
        activity.viewModel.pendingLink.value = EvidenceSection
        listOf(
            "https://elsewhere.example/he?invite=x",
            "https://app.example/other",
            "welnorio://consultation?id=bad%20id",
            "welnorio://app-login?id=no/slash",
            "welnorio://synastry?invite=%20",
            "welnorio://unknown",
            "mailto:someone@app.example",
        ).forEach { activity.handleIntentLink(view(it)) }
        // An accepted address is still ignored when the intent's action is ACTION_SEND rather than
        // ACTION_VIEW.
        activity.handleIntentLink(Intent(Intent.ACTION_SEND, Uri.parse("welnorio://chart")))
        assertEquals(EvidenceSection, activity.viewModel.pendingLink.value)
    }
}
