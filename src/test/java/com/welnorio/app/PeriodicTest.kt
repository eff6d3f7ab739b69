package com.welnorio.app

import com.welnorio.app.ScreenReader.screenWhen
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.accountPages
import stubs.server.addReading
import stubs.server.shell
import java.time.LocalDate

/** The annual book of the BOOKS shelf: written after its preface, then read. */
@RunWith(RobolectricTestRunner::class)
class PeriodicTest : AppTest() {
    @Test
    fun theAnnualBookOpensOnItsPages() {
        val email = newAccount("periodic")
        val profileId = stub.shell.profiles[email]!!.first()["id"]!!.jsonPrimitive.content
        stub.shell.addReading(email, "report", "林的命书", profileId)
        stub.accountPages.addCredits(stub.accounts.getValue(email), 500, "gift", "年册")
        signIn(email)
        val year = LocalDate.now().year
        val activity = start()
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "$year 年度命书" in it }
        ScreenReader.click(activity, "$year 年度命书")
        screenWhen(activity) { "开始写这一册" in it }
        ScreenReader.click(activity, "开始写这一册")
        // The book is written on its first read; its opening page shows the year it covers.
        val texts = screenWhen(activity) { "$year-01-01 至 $year-12-31" in it }
        assertTrue(texts.toString(), "卷首" in texts && "$year-01-01 至 $year-12-31" in texts)
    }
}
