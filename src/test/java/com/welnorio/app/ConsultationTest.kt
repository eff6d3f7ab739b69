package com.welnorio.app

import android.content.Intent
import android.net.Uri
import com.welnorio.app.ScreenReader.screenWhen
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.consultation
import app.ask.ConsultationDraft
import app.ask.saveConsultationDraft
import app.net.ConsultationSubmission
import app.net.SessionIdProvider
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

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
        // Kept as a lambda because it is used in the consent-or-answer wait, in the final wait and
        // in the assertion.
        val answered: (List<String>) -> Boolean = { texts -> texts.any { "先把眼下能定的事定下来" in it } }
        // The consent prompt may or may not come before the answer, so the wait accepts either and
        // 同意并继续 is clicked only if it was shown.
        val shown = screenWhen(activity) { "同意并继续" in it || answered(it) }
        if ("同意并继续" in shown) ScreenReader.click(activity, "同意并继续")
        val texts = screenWhen(activity, answered)
        assertTrue(texts.toString(), answered(texts) && "开始回答" !in texts)
        // The server keeps the round: the consultation now has its first answer.
        assertTrue(stub.consultation.consultations[email].orEmpty().single().rounds.size == 1)
    }

    /** Opens [email]'s consultation asking [question], already answered once, from its link. */
    private fun openAnswered(email: String, question: String): MainActivity {
        val id = stub.consultation.add(email, question, profileTitle = "林")
        // The round is appended to the stored consultation before sign-in, so the link opens on an
        // answered consultation. The round's id is the consultation id followed by -q1.
        stub.consultation.consultations[email]!!.single().rounds += buildJsonObject {
            put("id", "$id-q1"); put("question", question); put("answer", "先把眼下能定的事定下来。")
        }
        signIn(email)
        return start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://consultation?id=$id")))
    }

    @Test
    fun aFreshConsultationOffersItsTopicBookAndAShortageShowsTheTopUpCard() {
        val activity = openAnswered(newAccount("offer"), "今年要不要换工作")
        // Nothing was booked from it yet: the offer comes from the topics of its question.
        screenWhen(activity) { "事业工作命书" in it }
        ScreenReader.click(activity, "事业工作命书")
        screenWhen(activity) { texts -> texts.any { "30 问币" in it } }
        ScreenReader.click(activity, "确定")
        // A new account has no credits: the refusal shows as the credits notice with its top-up link.
        val texts = screenWhen(activity) { "去充值" in it }
        // The notice must start with 问币不足, and the raw word credits must not show as a text of its
        // own.
        assertTrue(texts.toString(), texts.any { it.startsWith("问币不足") } && "credits" !in texts)
        // Its top-up link opens the pricing page that the refusal names, not the bare site.
        ScreenReader.click(activity, "去充值")
        var opened: Intent? = null
        // nextStartedActivity takes the next started intent off the shadow application's queue.
        // The wait stores each result and stops once one is non-null.
        screenWhen(activity) { opened = shadowOf(activity.application).nextStartedActivity; opened != null }
        assertTrue(opened!!.data.toString(), opened!!.data.toString().startsWith("https://app.example/pricing"))
    }

    @Test
    fun anExpiredSessionOffersToSignInAgain() {
        val email = newAccount("expired")
        val activity = openAnswered(email, "今年要不要换工作")
        screenWhen(activity) { "事业工作命书" in it }
        // Removing every session mapped to this email means the click that follows meets a session
        // the server no longer knows.
        stub.sessions.entries.removeIf { it.value == email }
        ScreenReader.click(activity, "事业工作命书")
        screenWhen(activity) { "重新登录" in it }
        ScreenReader.click(activity, "重新登录")
        assertTrue(screenWhen(activity) { "使用邮箱继续" in it }.contains("使用邮箱继续"))
    }

    @Test
    fun aFollowUpDraftIsSavedAsItIsTyped() {
        val activity = openAnswered(newAccount("draft"), "今年要不要换工作")
        screenWhen(activity) { "事业工作命书" in it }
        ScreenReader.type(activity, 0, "那明年呢")
        // Drafts are read from the wm_consultation_draft shared preferences. Only the presence of
        // the typed text in some value is checked, not the key it is stored under.
        val drafts = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("wm_consultation_draft", Context.MODE_PRIVATE)
        screenWhen(activity) { drafts.all.values.any { "那明年呢" in it.toString() } }
        assertTrue(drafts.all.toString(), drafts.all.values.any { "那明年呢" in it.toString() })
    }

    @Test
    fun aFailedAnswerIsRetried() {
        val email = newAccount("retry")
        val id = stub.consultation.add(email, "下半年适合搬家吗", profileTitle = "林")
        signIn(email)
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://consultation?id=$id")))
        screenWhen(activity) { "开始回答" in it }
        // With writerDown set, the send is expected to end in the retry notice. The finally block
        // clears it even if a wait fails, so the 重试 click below runs with it off.
        stub.consultation.writerDown = true
        try {
            ScreenReader.click(activity, "开始回答")
            screenWhen(activity) { "确认发送" in it }
            ScreenReader.click(activity, "发送")
            val shown = screenWhen(activity) { "同意并继续" in it || "这一问没有写完，可以重试。" in it }
            if ("同意并继续" in shown) ScreenReader.click(activity, "同意并继续")
            screenWhen(activity) { "这一问没有写完，可以重试。" in it }
        } finally {
            stub.consultation.writerDown = false
        }
        ScreenReader.click(activity, "重试")
        val texts = screenWhen(activity) { texts -> texts.any { "先把眼下能定的事定下来" in it } }
        assertTrue(texts.toString(), texts.any { "先把眼下能定的事定下来" in it } && "重试" !in texts)
    }

    @Test
    fun anUnconfirmedSubmissionIsSentAgain() {
        val email = newAccount("resend")
        val id = stub.consultation.add(email, "下半年适合搬家吗", profileTitle = "林")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A server session is created and its token saved before start, so the app opens signed in
        // as that session without signIn.
        val session = stub.newSession(email)
        SessionIdProvider.saveToken(context, session)
        // What the last run left: the opening question submitted, its reply never seen.
        saveConsultationDraft(context, session, id, ConsultationDraft(pending = ConsultationSubmission(id, "", "下半年适合搬家吗", null, false)))
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("welnorio://consultation?id=$id")))
        screenWhen(activity) { "再次发送" in it }
        ScreenReader.click(activity, "再次发送")
        val texts = screenWhen(activity) { texts -> texts.any { "先把眼下能定的事定下来" in it } }
        assertTrue(texts.toString(), texts.any { "先把眼下能定的事定下来" in it } && "再次发送" !in texts)
        // Exactly one round after 再次发送 shows that the pending question was answered once and not
        // stored twice.
        assertTrue(stub.consultation.consultations[email].orEmpty().single().rounds.size == 1)
    }
}
