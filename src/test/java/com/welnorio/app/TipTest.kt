package com.welnorio.app

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.theme2.TipId
import app.theme2.TipPreferences
import app.theme2.TooltipState
import app.theme2.tipVisibilityChecker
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
class TipTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freeTheSlot() {
        TipPreferences.currentTipState.value = null
    }

    @Test
    fun aTipShowsOnceAndNotAgainAfterItIsMarkedSeen() = runBlocking {
        val today = TooltipState(TipId.TODAY, context)
        tipVisibilityChecker(true, today, context, TipId.TODAY, 0)
        assertTrue(today.isVisible())

        TipPreferences.markTipShown(TipId.TODAY, context)
        assertEquals(null, TipPreferences.currentTipState.value)
        val again = TooltipState(TipId.TODAY, context)
        tipVisibilityChecker(true, again, context, TipId.TODAY, 0)
        assertFalse(again.isVisible())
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

        tipVisibilityChecker(false, ask, context, TipId.ASK_LIBRARY, 0)
        tipVisibilityChecker(true, quote, context, TipId.READER_QUOTE, 0)
        assertFalse(ask.isVisible())
        assertTrue(quote.isVisible())
    }
}
