/*
 * Covers the chart screen reached from the ask panel, for an account seeded with one gua reading.
 * Each test sets the view model's pendingNavigation to a PendingReadingAskLaunch for that single
 * reading, accepts the consent prompt, then opens the chart by tapping the reading's title. The
 * first test checks the unlock card against an empty balance. The second tops up exactly the 100
 * credits the card prices, writes the book and checks that the balance ends at 0.
 */
package com.welnorio.app

import app.account.PendingReadingAskLaunch
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.accountPages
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
        // readingList.value.single() below throws unless exactly one reading has loaded, so this
        // wait has to come first.
        screenWhen(activity) { vm.readingList.value.isNotEmpty() }
        // The ask panel's reading line opens the chart.
        vm.pendingNavigation.value = PendingReadingAskLaunch(vm.readingList.value.single(), "")
        screenWhen(activity) { "同意并继续" in it }
        ScreenReader.click(activity, "同意并继续")
        screenWhen(activity) { "新的续问" in it && "问工作" in it }
        ScreenReader.click(activity, "问工作")
        val texts = screenWhen(activity) { "看看会写什么" in it && it.any { t -> "先看承得住什么" in t } }
        // A fresh account has no credits, so the card shows the 100-credit price against a balance
        // of 0.
        assertTrue(texts.toString(), "个人完整命书" in texts && "100 问币 · 当前余额 0" in texts)
    }

    @Test
    fun theChartWritesThePersonalBookAndOpensItInTheReader() {
        val email = newAccount("chartbook")
        // 100 credits equals the price on the unlock card, so writing the book should leave
        // exactly 0, as the last assertion checks.
        stub.accountPages.addCredits(stub.accounts.getValue(email), 100, "topup", "充值")
        stub.shell.addReading(email, "gua", "问搬家")
        signIn(email)
        val activity = start()
        val vm = activity.viewModel
        screenWhen(activity) { "今天" in it && vm.readingList.value.isNotEmpty() }
        vm.pendingNavigation.value = PendingReadingAskLaunch(vm.readingList.value.single(), "")
        screenWhen(activity) { "同意并继续" in it }
        ScreenReader.click(activity, "同意并继续")
        screenWhen(activity) { "问搬家" in it }
        ScreenReader.click(activity, "问搬家")
        screenWhen(activity) { "看看会写什么" in it }
        ScreenReader.click(activity, "看看会写什么")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        screenWhen(activity) { "生成个人完整命书" in it }
        ScreenReader.click(activity, "生成个人完整命书")
        // The written book opens in the reader: its title and the personal topic's chapters.
        val texts = screenWhen(activity) { "林的个人完整命书" in it && "命局总纲" in it }
        // The chapter text is the reader's selectable TextView.
        assertTrue(texts.toString(), "命局总纲" in texts && ScreenReader.textViews(activity).any { "从「林」的命盘" in it.text })
        // The balance is read from the server's account record, not from the screen.
        assertEquals(0, stub.accounts.getValue(email).credits)
    }
}
