/*
 * Tests asking follow-ups about a reading through MainActivity's UI, using AppTest's shared
 * server. Before each test, a new account owning one report reading, 林的命书, is signed in by saved
 * token. openPanel leads from TODAY to the reader's ask panel, and ask sends QUESTION and agrees
 * to the notice if it comes. Each check looks at the screen text and also at what the server kept
 * in stub.ask and stub.shell.threads. The long-press menus go through menuPick, which steps the
 * looper itself and reads nodes without idling.
 */
package com.welnorio.app

import app.account.PendingReadingAskLaunch
import app.theme2.TipKey
import app.theme2.TipPreferences
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.platform.ViewRootForTest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.jsonPrimitive
import stubs.server.addReading
import stubs.server.ask
import stubs.server.consultation
import stubs.server.shell

/** Asking a follow-up about a reading: the ask panel and the book menu's thread, answered by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AskTest : AppTest() {
    private lateinit var email: String

    @Before
    fun signIn() {
        // newAccount gives the account the default profile 林, and each call makes a new address,
        // so no test sees another's threads.
        email = newAccount("asker")
        stub.shell.addReading(email, "report", "林的命书")
        signIn(email)
    }

    companion object {
        private const val QUESTION = "今年工作怎么样"
    }

    /** The stand-in's answer: it names the reading and the question, and reads the question's side. */
    private fun List<String>.hasAnswer() = any { "林的命书" in it && QUESTION in it && "事业一面" in it }

    /** Types the question into the thread screen, sends it, agrees to the AI notice if it comes, and waits for the answer. */
    private fun ask(activity: MainActivity): List<String> {
        ScreenReader.type(activity, 0, QUESTION)
        ScreenReader.click(activity, "发送")
        // The notice may not come again once it has been agreed to, so either the notice or the
        // answer ends this wait.
        val shown = screenWhen(activity) { "同意并继续" in it || it.hasAnswer() }
        if ("同意并继续" in shown) ScreenReader.click(activity, "同意并继续")
        // The wait also needs the thread list to be loaded, so that later calls to single() find
        // the saved thread.
        return screenWhen(activity) { it.hasAnswer() && activity.viewModel.threadList.value.isNotEmpty() }
    }

    @Test
    fun theAskPanelOnAReadingAnswersAQuestion() {
        val activity = start()
        val vm = activity.viewModel
        // The AI notice comes before the panel opens.
        openPanel(activity)
        val texts = ask(activity)
        assertTrue(texts.toString(), texts.hasAnswer())
        // single() fails if no thread or more than one thread was saved.
        val thread = vm.threadList.value.single()
        assertTrue(thread.toString(), thread.lastQuestion == QUESTION && thread.readingTitle == "林的命书" && thread.rounds == 1)
        // The panel now shows the saved thread, titled by its first question.
        assertTrue(texts.toString(), screenWhen(activity) { QUESTION in it }.count { it == QUESTION } >= 2)
    }

    @Test
    fun aBooksFollowupThreadKeepsItsRounds() {
        val activity = start()
        openBookThread(activity)
        // Either form of the screen title is accepted as the sign that the thread screen is open.
        screenWhen(activity) { "既往续问 · 林的命书" in it || "既往续问" in it }
        val texts = ask(activity)
        assertTrue(texts.toString(), texts.hasAnswer())
        val thread = activity.viewModel.threadList.value.single()
        // A book's own thread gets an id starting with "main:" and the kind main, unlike a panel
        // thread.
        assertTrue(thread.toString(), thread.id.startsWith("main:") && thread.kind == "main" && thread.lastQuestion == QUESTION)
        // The server keeps the round: the thread's rounds come back from GET /api/chat-rounds.
        assertTrue(stub.ask.rounds["$email ${thread.id}"].orEmpty().size == 1)
    }

    @Test
    fun aQuestionFromTheLibraryGoesIntoTheField() {
        val activity = start()
        openPanel(activity)
        ScreenReader.click(activity, "问题库")
        screenWhen(activity) { "自我" in it && "工作" in it }
        ScreenReader.click(activity, "工作")
        // This exact text must be listed under 工作, because the click matches it in full.
        val picked = "考虑换工作时，我该先比较哪些条件？"
        screenWhen(activity) { picked in it }
        ScreenReader.click(activity, picked)
        // Into the field, not sent; opening the library counts its tip as seen.
        screenWhen(activity) { "自我" !in it }
        // The picked question must be the text of an editable field.
        assertTrue(ScreenReader.nodes(activity).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == picked })
        // No round key for this account means nothing was sent.
        assertTrue(stub.ask.rounds.keys.none { it.startsWith("$email ") })
        assertTrue(TipPreferences.isTipShown(TipKey.ASK_LIBRARY, activity))
    }

    @Test
    fun backDeclinesTheAiNotice() {
        val activity = start()
        screenWhen(activity) { "今天" in it }
        val vm = activity.viewModel
        screenWhen(activity) { vm.readingList.value.isNotEmpty() }
        // Setting pendingNavigation directly starts an ask on the first reading, without going
        // through the shelf.
        vm.pendingNavigation.value = PendingReadingAskLaunch(vm.readingList.value.first(), "")
        screenWhen(activity) { "AI 服务数据说明" in it && "暂不同意" in it }
        // The notice is the shell's own page: system back declines it, and the ask waiting on it is dropped.
        activity.onBackPressedDispatcher.onBackPressed()
        // After back, neither the notice nor the ask panel must show.
        val texts = screenWhen(activity) { "同意并继续" !in it }
        assertTrue(texts.toString(), "同意并继续" !in texts && "新的续问" !in texts)
    }

    @Test
    fun theAskPanelWithoutABookClosesFromItsCross() {
        // This is AppTest's signIn(String), because this class's own signIn() takes no arguments.
        // The new account has a profile but no reading.
        signIn(newAccount("nobook"))
        val activity = start()
        screenWhen(activity) { "今天" in it }
        // The panel is opened by setting its state directly, since there is no book whose reader
        // bar could open it.
        activity.viewModel.aiPanelOpen.value = true
        val shown = screenWhen(activity) { "还没有可以问的书。" in it }
        assertTrue(shown.toString(), "续问" in shown)
        ScreenReader.click(activity, "✕")
        screenWhen(activity) { "还没有可以问的书。" !in it }
        assertTrue(!activity.viewModel.aiPanelOpen.value)
    }

    /** Opens 林的命书 from the shelf and its ask panel from the reader's 接着问 bar, agreeing to the AI notice. */
    private fun openPanel(activity: MainActivity) {
        screenWhen(activity) { "今天" in it }
        ScreenReader.click(activity, "命书")
        screenWhen(activity) { "林的命书" in it }
        ScreenReader.click(activity, "林的命书")
        screenWhen(activity) { "就此册命书接着问…" in it }
        ScreenReader.click(activity, "就此册命书接着问…")
        screenWhen(activity) { "同意并继续" in it }
        ScreenReader.click(activity, "同意并继续")
        screenWhen(activity) { "新的续问" in it }
    }

    /** Runs the main looper task by task (an open DropdownMenu keeps it from going idle), at most [tasks]. */
    private fun step(tasks: Int = 200) {
        val looper = shadowOf(Looper.getMainLooper())
        // repeat is inline, so this return leaves step() as soon as the queue is empty, with no
        // need to run all 200 tasks.
        repeat(tasks) { if (looper.isIdle) return; looper.runOneTask() }
    }

    /** Every window's semantics nodes, read without idling the looper (as ScreenReader.nodes does, less the idling). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun steppedNodes(): List<SemanticsNode> {
        // A menu or a dialog is a separate window, so the nodes are gathered from every root view
        // that WindowManagerGlobal holds. The list is copied before it is walked.
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (wmg.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg) as List<View>).toList()
        // Walks each view tree and collects every ViewRootForTest, which is where the Compose
        // semantics live.
        fun roots(v: View): List<ViewRootForTest> =
            listOfNotNull(v as? ViewRootForTest) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty())
        fun flatten(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::flatten)
        // distinct drops roots found more than once. Measuring and laying out first makes the
        // semantics show the latest state.
        return views.flatMap(::roots).distinct().onEach { it.measureAndLayoutForTest() }.flatMap { flatten(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Long-presses the row showing [text], then picks [item] from the menu it opens and steps until the menu is gone. */
    private fun menuPick(text: String, item: String) {
        val row = steppedNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // The text node itself may not handle the long press, so the search climbs to the nearest
        // ancestor that does.
        generateSequence(row) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnLongClick) != null }
            .config[SemanticsActions.OnLongClick].action!!.invoke()
        fun find(label: String) = steppedNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        var tries = 0
        // This tries at most 100 times, stepping the looper and sleeping 20 ms each time. If the
        // item never shows, the !! below fails the test.
        while (find(item) == null && tries++ < 100) { step(); Thread.sleep(20) }
        find(item)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Until the menu has gone and the dialog it opens (with its 取消) is up.
        tries = 0
        // The loop goes on while the item still shows or while no 取消 has appeared yet.
        while ((find(item) != null || find("取消") == null) && tries++ < 100) { step(); Thread.sleep(20) }
    }

    @Test
    fun theConversationListRenamesAndDeletesThreads() {
        // The threads are put straight into the server's state before start, so the first load
        // already lists 问甲 and 问乙.
        stub.shell.threads.getOrPut(email) { CopyOnWriteArrayList() } += listOf("甲", "乙").map { name ->
            buildJsonObject {
                put("id", "t-$name"); put("readingId", "r"); put("readingTitle", "林的命书"); put("kind", "ask")
                put("title", "问$name"); put("rounds", 1)
            }
        }
        stub.consultation.add(email, "要不要搬家", "", "林")
        val activity = start()
        openPanel(activity)
        ScreenReader.click(activity, "全部对话")
        // The threads, then the account's consultations (GET /api/question-first/consultations).
        val list = screenWhen(activity) { "问甲" in it && "问乙" in it && "要不要搬家" in it }
        assertTrue(list.toString(), "林 · 咨询" in list)
        menuPick("问甲", "重命名")
        screenWhen(activity) { "确定" in it }
        ScreenReader.type(activity, 0, "改过的名字")
        ScreenReader.click(activity, "确定")
        // The wait needs both the new title on screen and the title kept by the server.
        val renamed = screenWhen(activity) { "改过的名字" in it && stub.shell.threads[email]!!.any { t -> t["title"]?.jsonPrimitive?.content == "改过的名字" } }
        assertTrue(renamed.toString(), "改过的名字" in renamed && stub.shell.threads[email]!!.any { it["title"]?.jsonPrimitive?.content == "改过的名字" })
        menuPick("问乙", "删除")
        screenWhen(activity) { "删掉这段续问？" in it }
        // clickLast presses the last node on screen whose text is 删掉.
        ScreenReader.clickLast(activity, "删掉")
        val left = screenWhen(activity) { "问乙" !in it && stub.shell.threads[email]!!.none { t -> t["id"]?.jsonPrimitive?.content == "t-乙" } }
        assertTrue(left.toString(), "问乙" !in left && stub.shell.threads[email]!!.none { it["id"]?.jsonPrimitive?.content == "t-乙" })
        // A row opens its thread.
        ScreenReader.click(activity, "改过的名字")
        // Opening the row must leave the list: 全部对话 is no longer shown.
        val thread = screenWhen(activity) { "问一问这册书。" in it }
        assertTrue(thread.toString(), "全部对话" !in thread)
    }

    @Test
    fun theConversationListOpensOverTheReaderAndBackReturnsToIt() {
        val activity = start()
        openPanel(activity)
        ScreenReader.click(activity, "全部对话")
        // The list must replace both the panel and the reader's ask bar.
        val list = screenWhen(activity) { "新的续问" !in it && "就此册命书接着问…" !in it && "全部对话" in it }
        assertTrue(list.toString(), "全部对话" in list && "就此册命书接着问…" !in list)
        activity.onBackPressedDispatcher.onBackPressed()
        val reader = screenWhen(activity) { "就此册命书接着问…" in it }
        assertTrue(reader.toString(), "就此册命书接着问…" in reader && "全部对话" !in reader)
    }

    @Test
    fun theConversationListClearsADailyThread() {
        // The thread's kind is daily, and the list labels it by the book, as 日签簿 · 林的命书, instead
        // of by its own title.
        stub.shell.threads.getOrPut(email) { CopyOnWriteArrayList() } += buildJsonObject {
            put("id", "d-1"); put("readingId", "r"); put("readingTitle", "林的命书"); put("kind", "daily")
            put("title", "那天的日签"); put("rounds", 1)
        }
        val activity = start()
        openPanel(activity)
        ScreenReader.click(activity, "全部对话")
        screenWhen(activity) { "日签簿 · 林的命书" in it }
        menuPick("日签簿 · 林的命书", "删除")
        // For a daily thread, the menu's 删除 leads to a question about clearing it rather than
        // deleting it.
        val asked = screenWhen(activity) { "清空这段续问？" in it }
        assertTrue(asked.toString(), asked.any { "下次再问会从空的开始" in it })
        ScreenReader.clickLast(activity, "清空")
        screenWhen(activity) { stub.shell.threads[email]!!.none { it["id"]?.jsonPrimitive?.content == "d-1" } }
        assertTrue(stub.shell.threads[email]!!.none { it["id"]?.jsonPrimitive?.content == "d-1" })
    }

    /** What the [index]th editable field on screen holds. */
    private fun fieldText(activity: MainActivity, index: Int = 0): String =
        ScreenReader.nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()

    @Test
    fun theAskPanelsChipsContinueTheLastThreadOrOfferAStarter() {
        // updated is given in seconds, and lastQuestion supplies the chip label 接着上次 · 问甲.
        stub.shell.threads.getOrPut(email) { CopyOnWriteArrayList() } += buildJsonObject {
            put("id", "t-甲"); put("readingId", "r0"); put("readingTitle", "另一册"); put("kind", "ask"); put("title", "问甲")
            put("rounds", 1); put("updated", System.currentTimeMillis() / 1000); put("lastQuestion", "问甲"); put("lastAnswer", "答甲")
        }
        val activity = start()
        openPanel(activity)
        val chips = screenWhen(activity) { "接着上次 · 问甲" in it }
        assertTrue(chips.toString(), "今天" in chips && "今日日签" in chips.joinToString() && "今年换工作，时机合适吗？" in chips)
        // A starter question goes into the question field.
        ScreenReader.click(activity, "今年换工作，时机合适吗？")
        assertTrue(fieldText(activity), fieldText(activity) == "今年换工作，时机合适吗？")
        // The last thread's chip turns the panel to that thread.
        ScreenReader.click(activity, "接着上次 · 问甲")
        // Pressing the chip points the panel at t-甲, whose book, 另一册, then shows.
        screenWhen(activity) { activity.viewModel.panelTarget.value?.thread?.id == "t-甲" && "另一册" in it }
        assertTrue(activity.viewModel.panelTarget.value.toString(), activity.viewModel.panelTarget.value?.thread?.title == "问甲")
    }

    @Test
    fun anAnswerIsSetOutInItsPartsWithItsFollowUpQuestions() {
        val activity = start()
        openPanel(activity)
        ask(activity)
        val shown = screenWhen(activity) { "接着可以问" in it }
        // Each listed text is a part of the answer or one of its follow-up questions, and all must
        // show.
        assertTrue(shown.toString(), listOf("盘面依据", "我的判断", "把握·中", "落到眼下", "接下来三个月要留意什么？").all { it in shown })
        // The answer's markup is read, not shown.
        assertTrue(shown.toString(), shown.none { "〘追问建议〙" in it || "## " in it || "把握度：" in it })
        // A follow-up question goes into the question field.
        ScreenReader.click(activity, "接下来三个月要留意什么？")
        // The follow-up question is put in the field, not sent.
        assertTrue(fieldText(activity), fieldText(activity) == "接下来三个月要留意什么？")
    }

    @Test
    fun anAnswerIsRatedInaccurateWithAReasonAndANote() {
        val activity = start()
        openPanel(activity)
        ask(activity)
        screenWhen(activity) { "不准确" in it }
        ScreenReader.click(activity, "不准确")
        screenWhen(activity) { "说得太泛" in it }
        ScreenReader.click(activity, "说得太泛")
        ScreenReader.type(activity, 0, "没说到年份")
        ScreenReader.click(activity, "提交")
        val done = screenWhen(activity) { "已收到反馈" in it }
        assertTrue(done.toString(), "已收到反馈" in done)
        // Feedback is keyed by the account's address and a space. single() fails unless exactly
        // one entry was kept.
        val kept = stub.ask.feedback.filterKeys { it.startsWith("$email ") }.values.single()
        // The chip 说得太泛 must be kept as the reason vague, and the typed text must be kept as the
        // note.
        assertTrue(kept.toString(), kept["rating"]?.jsonPrimitive?.content == "inaccurate" &&
            kept["reason"]?.jsonPrimitive?.content == "vague" && kept["note"]?.jsonPrimitive?.content == "没说到年份")
    }
}
