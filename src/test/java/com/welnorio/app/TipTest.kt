/*
 * Exercises the single tip slot: TipPreferences.currentTipState holds the TipId of the tip on
 * screen, tipVisibilityChecker lets a TooltipState show only when that slot is free and its tip
 * was not yet seen, and markTipShown saves the seen flag and frees the slot. The first two tests
 * call the checker directly; the last drives it through TODAY in the activity.
 */
package com.welnorio.app

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.theme2.TipId
import app.theme2.TipPreferences
import app.theme2.TooltipState
import app.theme2.tipVisibilityChecker
import com.welnorio.app.ScreenReader.screenWhen
import stubs.server.daily
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Feature tips: one at a time, and never again once seen (prefs wm_tips). */
@RunWith(RobolectricTestRunner::class)
class TipTest : AppTest() {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freeTheSlot() {
        // The slot is shared across tests, so one left set by an earlier test would keep every tip
        // hidden.
        TipPreferences.currentTipState.value = null
    }

    @Test
    fun aTipShowsOnceAndNotAgainAfterItIsMarkedSeen() = runBlocking {
        val today = TooltipState(TipId.TODAY, context)
        tipVisibilityChecker(true, today, context, TipId.TODAY, 0)
        assertTrue(today.isVisible())

        // Frees the slot too, so the null check that follows holds.
        TipPreferences.markTipShown(TipId.TODAY, context)
        assertEquals(null, TipPreferences.currentTipState.value)
        val again = TooltipState(TipId.TODAY, context)
        tipVisibilityChecker(true, again, context, TipId.TODAY, 0)
        assertFalse(again.isVisible())
        // The seen flag is kept under tipKey in wm_tips, which is what hides the second
        // TooltipState.
        assertTrue(context.getSharedPreferences("wm_tips", 0).getBoolean(TipPreferences.tipKey(TipId.TODAY), false))
    }

    @Test
    fun aSecondTipWaitsWhileOneIsShowingAndDisablingFreesTheSlot() = runBlocking {
        val ask = TooltipState(TipId.ASK_LIBRARY, context)
        val quote = TooltipState(TipId.READER_QUOTE, context)
        tipVisibilityChecker(true, ask, context, TipId.ASK_LIBRARY, 0)
        tipVisibilityChecker(true, quote, context, TipId.READER_QUOTE, 0)
        assertTrue(ask.isVisible())
        assertFalse(quote.isVisible())

        // Passing false gives up the slot ask held, so the quote's next check can take it.
        tipVisibilityChecker(false, ask, context, TipId.ASK_LIBRARY, 0)
        tipVisibilityChecker(true, quote, context, TipId.READER_QUOTE, 0)
        assertFalse(ask.isVisible())
        assertTrue(quote.isVisible())
    }

    @Test
    fun theTodayTipShowsOnTodayAndNotAgainOnceTapped() {
        val email = newAccount("tip")
        stub.daily.setPrompt(email, "宜静不宜动", "先把手头的事做完。", "mood", mapOf("good" to "还不错"), "今天感觉怎样？")
        signIn(email)
        val activity = start()
        val isTip = { t: String -> t.endsWith("看今日命象。") }
        // Shown under the day card's head a moment after the daily is in (one tip at a time).
        val tip = screenWhen(activity) { it.any(isTip) }.first(isTip)
        assertEquals(TipId.TODAY, TipPreferences.currentTipState.value)
        ScreenReader.click(activity, tip)
        assertFalse(ScreenReader.texts(activity).any(isTip))
        assertEquals(null, TipPreferences.currentTipState.value)

        // At the next start the day shows again, its tip does not.
        controller!!.pause().stop().destroy()
        val again = start()
        screenWhen(again) { "宜静不宜动" in it }
        // Two seconds on the clock, past the tip's delay.
        var frames = 0
        // The predicate holds only from its 21st call, so screenWhen keeps advancing frames
        // whatever the screen shows.
        val later = screenWhen(again) { ++frames > 20 }
        assertFalse(later.toString(), later.any(isTip))
    }
}
