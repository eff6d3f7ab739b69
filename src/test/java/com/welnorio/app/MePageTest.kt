package com.welnorio.app

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ME page's rows from the first commit's account panel: the top-up link to the pricing page,
 * the terms and privacy pages, and the AI-data page where the AI consent is withdrawn.
 */
@RunWith(RobolectricTestRunner::class)
class MePageTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun openMe(): MainActivity {
        signIn(newAccount("me"))
        val activity = start()
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        screenWhen(activity) { "充值" in it }
        return activity
    }

    /** The address of the next page the app asked the system to show. */
    private fun nextOpened(): String? = shadowOf(app).nextStartedActivity?.data?.toString()

    @Test
    fun topUpOpensThePricingPage() {
        val activity = openMe()
        ScreenReader.click(activity, "充值")
        assertEquals("https://site.example/pricing?lang=hans", nextOpened())
    }

    @Test
    fun termsAndPrivacyOpenTheirPages() {
        val activity = openMe()
        ScreenReader.click(activity, "用户协议")
        assertEquals("https://site.example/terms?lang=hans", nextOpened())
        ScreenReader.click(activity, "隐私政策")
        assertEquals("https://site.example/privacy?lang=hans", nextOpened())
    }

    @Test
    fun theAiDataPageWithdrawsTheConsent() {
        val prefs = app.getSharedPreferences("wm_ai_data_consent", Context.MODE_PRIVATE)
        prefs.edit().putInt("version", 1).commit()
        val activity = openMe()
        ScreenReader.click(activity, "AI 功能数据")
        screenWhen(activity) { "撤回授权" in it }
        ScreenReader.click(activity, "撤回授权")
        val texts = screenWhen(activity) { "同意并继续" in it }
        assertTrue(texts.toString(), "同意并继续" in texts)
        assertFalse(prefs.contains("version"))
    }
}
