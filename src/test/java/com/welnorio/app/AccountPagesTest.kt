package com.welnorio.app

import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.accountPages

/** The ME page's account rows: the inbox (站内信) with its unread count, and the credits ledger (问币账本). */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest : AppTest() {
    private fun openMe(email: String): MainActivity {
        signIn(email)
        val activity = start()
        screenWhen(activity) { "我的" in it }
        ScreenReader.click(activity, "我的")
        return activity
    }

    @Test
    fun anUnreadMessageIsCountedAndShownInTheInbox() {
        val email = newAccount("inbox")
        stub.accountPages.notify(email, "notice", "新功能上线", "人生大事可以对照大运了。")
        val activity = openMe(email)
        screenWhen(activity) { "1 条未读" in it }
        ScreenReader.click(activity, "站内信")
        val texts = screenWhen(activity) { "新功能上线" in it }
        assertTrue(texts.toString(), "新功能上线" in texts)
    }

    @Test
    fun theLedgerListsACreditEntry() {
        val email = newAccount("ledger")
        stub.accountPages.addCredits(stub.accounts.getValue(email), 10, "gift", "注册礼")
        val activity = openMe(email)
        screenWhen(activity) { "问币账本" in it }
        ScreenReader.click(activity, "问币账本")
        val texts = screenWhen(activity) { "注册礼" in it }
        assertTrue(texts.toString(), "注册礼" in texts)
    }
}
