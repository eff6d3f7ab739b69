package com.welnorio.app

import android.content.Intent
import android.net.Uri
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.consultation

/** A consultation opened from its link: the opening question answered through the start button and the send dialog. */
@RunWith(RobolectricTestRunner::class)
class ConsultationTest : AppTest() {
    @Test
    fun aConsultationLinkOpensItAndTheQuestionIsAnswered() {
        val email = newAccount("consult")
        val id = stub.consultation.add(email, "今年要不要换工作", profileTitle = "林")
        signIn(email)
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://consultation?id=$id")))
        screenWhen(activity) { "开始回答" in it && "今年要不要换工作" in it }
        ScreenReader.click(activity, "开始回答")
        screenWhen(activity) { "确认发送" in it }
        ScreenReader.click(activity, "发送")
        val answered: (List<String>) -> Boolean = { texts -> texts.any { "先把眼下能定的事定下来" in it } }
        val shown = screenWhen(activity) { "同意并继续" in it || answered(it) }
        if ("同意并继续" in shown) ScreenReader.click(activity, "同意并继续")
        val texts = screenWhen(activity, answered)
        assertTrue(texts.toString(), answered(texts) && "开始回答" !in texts)
        // The server keeps the round: the consultation now has its first answer.
        assertTrue(stub.consultation.consultations[email].orEmpty().single().rounds.size == 1)
    }
}
