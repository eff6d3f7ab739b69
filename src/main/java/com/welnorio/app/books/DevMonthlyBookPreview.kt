/*
 * Renders the monthly book screens with sample data in Compose previews, either from a hand-built
 * `MonthlyBook` or from a JSON asset decoded into the same type. Both previews pass their book to
 * `MonthlyBookPages` with the same two empty lambdas and `false`. `devSampleMonthly` is the shared
 * fixture, and the follow-up screen composable reuses it to fill its subtitle and focus question.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import app.net.Api

/**
 * The dark background and 390×844 dp frame give the preview a fixed phone-sized canvas, so layouts
 * can be compared across previews.
 */
@Preview(name = "月度命书", showBackground = true,
    backgroundColor = 0xFF0B1628, widthDp = 390, heightDp = 844)
@Composable
fun DevMonthlyBookPreview() {
    // Arguments are positional, so their order must follow the `MonthlyBookPages` parameter list.
    MonthlyBookPages(
        devSampleMonthly(), {}, {}, false,
    )
}

@Preview(name = "月度命书 V2.1 样本", showBackground = true,
    backgroundColor = 0xFF0B1628, widthDp = 390, heightDp = 844)
@Composable
fun DevMonthlyBookV21Preview(
    assetName: String = "sample-monthly-v21.json",
) {
    val context = LocalContext.current
    // Keying `remember` on `assetName` means the asset is read and decoded once per asset name,
    // not on every recomposition; a missing asset or malformed JSON throws here and the preview
    // fails to render.
    val book = remember(assetName) {
        // `use` closes the reader whether or not `readText` succeeds.
        val text = context.assets.open(assetName)
            .bufferedReader(Charsets.UTF_8).use { it.readText() }
        // Decoding goes through the shared `Api.json` instance, so the sample file is parsed with
        // the same settings the app's `Api` uses.
        Api.json.decodeFromString(MonthlyBook.serializer(), text)
    }
    MonthlyBookPages(
        book, {}, {}, false,
    )
}

/** Hand-written monthly book used by the previews. */
fun devSampleMonthly(): MonthlyBook {
    // `core` is built first so that it can be passed by position into the `MonthlyBook`
    // constructor below.
    val core = MonthlyBookCore(
        oneLiner = "手上并行的事太多，哪一件都推不到底。",
        cycleMeaning = "本月印星有力，适合先把规则、流程、说法定下来。",
        realityAnchor = "一旦开始同时答应两件新事，就是该停的信号。",
    )
    // The leading arguments are positional and must match the constructor order exactly; from
    // `doneCriteria` on they are named. The sample covers several cases: an aspect wrapped by
    // `devV10Aspect` with two pairs, one of which has an empty text; aspects with empty lists and
    // an empty `avoidText`; and three stages, of which only the first is marked current.
    return MonthlyBook(
        "monthly-dev", "profile-dev",
        2, "monthly-book-v19",
        "白露-2026-09-07 20:12:00",
        1788000000L,
        "丙午年", "二〇二六 · 九月命书",
        "九月命书", "9月7日 — 10月8日",
        "白露到寒露这一个月，配着你正走的乙酉大运一起看。",
        "把摊开的几件事收回到一条线上",
        "丁酉", "正印",
        "顺看", "全年第八步",
        "正印格在本月得地，主线是「先立规矩再谈推进」。",
        core,
        listOf(
            "这个月的主线不是开拓，是收拢。你手上摊开的几件事都到了「要么收口、要么放掉」的位置。",
            "印星当令给的是耐心与条理，不是冲劲。用它把标准立起来，比再多开一个摊子有用。",
        ),
        listOf(
            MonthlyBookForce(
                id = "f1", label = "长期主线", value = "个人命书 · 正印格",
                note = "你这张盘的长期主线是靠积累与规则成事，不靠一次性的爆发。",
                tags = listOf("月令正印透干", "日主中和偏强"),
            ),
            MonthlyBookForce(
                id = "f2", label = "这几年", value = "乙酉大运",
                note = "这一步大运把「被认可」这件事推到台面上，也把标准变严了。",
            ),
            MonthlyBookForce(
                id = "f3", label = "今年", value = "丙午流年",
                note = "流年火旺，容易急；急的时候最容易同时答应太多事。",
            ),
            MonthlyBookForce(
                id = "f4", label = "本月", value = "丁酉月",
                note = "本月印星得地，是这一年里少有的「适合把话说清楚」的窗口。",
            ),
        ),
        listOf(
            devV10Aspect(
                MonthlyBookAspect(
                    key = "work", name = "工作与事业",
                    headline = "先收口，再谈下一步",
                    summary = "手上那两件并行的事，本月适合各自收一个阶段性的口。\n\n收口不等于做完，是把「做到哪儿算一段」讲清楚。",
                    watchFor = emptyList(),
                    doText = listOf("会议变多", "有人来要说法"),
                    doneText = listOf("给每件事写一句完成标准"),
                    avoidText = "别在这个月开新摊子",
                    askText = listOf("这个月该先收哪一件？"),
                    riskLevel = "main", tone = "tendency",
                ),
                Pair(
                    "月令正印临官",
                    "丁酉月印星得地，本月被要求讲清楚、交代进度的场合会变多；这时收口比开新事更顺，因为印主文书与名分，先把已做的事落成说法最省力。",
                ),
                Pair("官星得用", ""),
            ),
            MonthlyBookAspect(
                key = "relationships", name = "人际与沟通",
                headline = "把话说在前面",
                summary = "本月适合主动交代进度，而不是等人来问。",
                watchFor = listOf("印星主文书"),
                doText = listOf("消息堆积"),
                doneText = listOf("每周一次主动同步"),
                avoidText = "别用沉默代替回复",
                askText = emptyList(),
                riskLevel = "normal",
            ),
            MonthlyBookAspect(
                key = "wealth", name = "财务",
                headline = "先核对到账和支出条件",
                summary = "如果本月有新增投入，先确认到账时间与必要支出是否匹配。",
                watchFor = emptyList(), doText = emptyList(),
                doneText = emptyList(), avoidText = "",
                askText = listOf("需要先核对哪些支出条件？"),
                riskLevel = "light",
            ),
        ),
        listOf(
            MonthlyBookStage(
                key = "s1", name = "初段", gregorianRange = "9月7日 — 9月18日",
                isCurrent = true,
            ),
            MonthlyBookStage(
                key = "s2", name = "中段", gregorianRange = "9月18日 — 9月28日",
            ),
            MonthlyBookStage(
                key = "s3", name = "收束", gregorianRange = "9月28日 — 10月8日",
            ),
        ),
        doneCriteria = listOf("给手上每件事写一句完成标准", "新责任的条件明确、投入可承担时正常推进"),
        avoidList = listOf(
            "同时答应两件新事",
            "用沉默代替回复",
        ),
        reminders = listOf(
            "月令正印透干，印星当令",
            "乙酉大运官星得用",
            "丙午流年火旺，易急",
        ),
        disclaimer = "本册由盘面推演而来，供你作参照；真正的决定仍在你自己手上。",
        generatedBy = "llm",
        coverDisclaimer = "本册覆盖白露到寒露。初段、中段、收束只帮助回看记录，不规定何时才能行动；现实条件具备就可以推进。",
        keywords = listOf("收口", "完成标准"),
    )
}

@Composable
fun DevPeriodicFollowupPreview() {
  // The same fixture feeds the follow-up screen, so its title and question match the monthly
  // preview.
  val book = devSampleMonthly()
  PeriodicFollowupScreen(
    annual = false,
    bookId = "dev",
    subtitle = book.periodTitle.ifEmpty { book.monthLabel },
    focusQuestion = { it.monthlyQuestion(book) },
    initialQuestion = null,
    onBack = { },
  )
}
