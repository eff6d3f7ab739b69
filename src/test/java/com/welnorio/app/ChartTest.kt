package com.welnorio.app

import app.account.PendingReadingAskLaunch
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.addReading
import stubs.server.shell

/** The profile chart screen: the active profile's free chart, its written mainline and the unlock card. */
@RunWith(RobolectricTestRunner::class)
class ChartTest : AppTest() {
    @Test
    fun theChartOfTheActiveProfileOffersItsPersonalBook() {
        val email = newAccount("chart")
        stub.shell.addReading(email, "gua", "问工作")
        signIn(email)
        val activity = start()
        screenWhen(activity) { "今天" in it }
        val vm = activity.viewModel
        screenWhen(activity) { vm.readingList.value.isNotEmpty() }
        // The ask panel's reading line opens the chart.
        vm.pendingNavigation.value = PendingReadingAskLaunch(vm.readingList.value.single(), "")
        screenWhen(activity) { "同意并继续" in it }
        ScreenReader.click(activity, "同意并继续")
        screenWhen(activity) { "新的续问" in it && "问工作" in it }
        ScreenReader.click(activity, "问工作")
        val texts = screenWhen(activity) { "看看会写什么" in it && it.any { t -> "先看承得住什么" in t } }
        assertTrue(texts.toString(), "个人完整命书" in texts && "100 问币 · 当前余额 0" in texts)
    }
}
