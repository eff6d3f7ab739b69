/*
 * Supplies sample annual books for previewing AnnualBookPages. One preview renders a book built in
 * code. The other decodes a JSON asset into an AnnualBook, derives a noon reading time and an
 * optional quoted spot from it, and passes both to the pages. devV10Aspect fills an aspect's
 * summaries and structured JSON from fact/note pairs, and devSampleAnnual uses it to assemble the
 * in-code book.
 */
package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.welnorio.app.bazi.readAll
import app.language.LanguageHelper
import app.net.Api
import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Composable
fun DevAnnualBookPreview() {
  // The sample is not wrapped in remember, so it is rebuilt on every recomposition.
  val model = devSampleAnnual()
  // The empty lambdas are no-op callbacks, so interactions in this preview trigger nothing.
  AnnualBookPages(model, {}, {}, false)
}

@Composable
fun DevAnnualBookV12Preview(
  anchor: Triple<String, Int, Int>? = null,
  assetName: String = "sample-annual-v12.json",
) {
  val context = LocalContext.current
  val model = remember(assetName) {
    // Because this is keyed on assetName, the asset is read and decoded once per name. use closes
    // the reader even when decoding throws. A missing asset or malformed JSON fails during
    // composition.
    context.assets.open(assetName).bufferedReader().use { Api.json.decodeFromString(AnnualBook.serializer(), it.readAll()) }
  }
  // Yields null when AnnualEventsBook.from returns null, when there is no readingDate, or when the
  // date is not an ISO date. A failed parse becomes null through runCatching instead of crashing.
  // For example, "2026-02-04" becomes 2026-02-04T12:00.
  val readingInstant = remember(model) {
    AnnualEventsBook.from(model)?.readingDate
      ?.let { date -> runCatching { LocalDate.parse(date).atTime(12, 0) }.getOrNull() }
  }
  val language = LanguageHelper.currentLanguage
  // The anchor is (chapter id, spot group, spot index) of the quote to open.
  val activeSpot = remember(anchor, model, language) {
    // Each lookup step can yield null: no chapter with a matching id, or an index out of range
    // (getOrNull). In that case the pages open with no active quote. The quoted span runs from 0
    // to at most 12 characters: a 5-character spot quotes 0..5 and a 30-character spot quotes
    // 0..12. Language is a key, so the quote is rebuilt when the language changes.
    anchor?.let { (chapterId, spotGroup, spotIndex) ->
      PeriodicQuoteModel.annual(model)
        .firstOrNull { it.id == chapterId }
        ?.spots(spotGroup)
        ?.getOrNull(spotIndex)
        ?.let { spot ->
          spot.quote(PeriodicQuoteModel.bookKey(true, model.id), language, 0, minOf(12, spot.text.length))
        }
    }
  }
  // The active spot and reading instant follow the same no-op callbacks used by the plain preview.
  AnnualBookPages(
    model,
    {},
    {},
    false,
    activeSpot,
    {},
    {},
    readingInstant,
  )
}

// Joins each fact with its note (if any) for the summaries and keeps both as structured JSON.
fun devV10Aspect(
  aspect: MonthlyBookAspect,
  vararg parts: Pair<String, String>,
): MonthlyBookAspect = aspect.copy(
  summaries = parts.map { (fact, note) -> if (note.isEmpty()) fact else "$fact。$note" },
  structured = JsonArray(
    parts.map { (fact, note) ->
      JsonObject(mapOf("fact" to JsonPrimitive(fact), "note" to JsonPrimitive(note)))
    },
  ),
)

/**
 * Builds a fixed book with three aspects, twelve months and four phases. Only the first two
 * aspects go through devV10Aspect, so the wealth aspect keeps the constructor's summaries and
 * structured values.
 */
fun devSampleAnnual(): AnnualBook {
  val core = AnnualBookCore(
    snapshot = "这一年适合把过去几年攒下的东西收成可复用的结构。",
    careerYear = "印星当令，写作、教学、立规矩这类事今年格外顺。",
    emotionForecast = "火土偏旺容易急，急了就会同时开太多摊子。",
    decisionCompass = "凡是要新开一摊的，先问它能不能替换掉一件旧的。",
  )
  // Arguments are positional, so their order must match AnnualBook's constructor. Each phase lists
  // month ids "m1" to "m12", which must match the ids generated for the months. Month n reads
  // index n−1 of the 12-entry stem and ten-god lists, so a range past 12 would throw. Month 8 is
  // the only highlighted and tagged month. Months 3, 6, 9 and 12 get the "顺看" tone.
  return AnnualBook(
    "annual-dev", "profile-dev", 2, "annual-book-v11", 2026, "2026", 1788192000L,
    "二〇二六 · 年度命书", "丙午流年 · 正印",
    "2026年2月4日 — 2027年2月4日", "戊土日主 · 乙酉大运 · 丙午流年",
    "正印格遇印旺之年，先把已有能力收成结构，再谈扩大。",
    "守住主线，分段落子", core,
    listOf(
      "今年的主线不是扩张，是把已有的东西立起来。",
      "印星把「被认可」这件事推到台面上，也把标准变严了——这既是机会也是压力。",
    ),
    listOf(
      MonthlyBookForce("f1", "长期主线", "个人命书 · 正印格", "靠积累与规则成事，不靠一次性爆发。", listOf("月令正印透干")),
      MonthlyBookForce("f2", "这几年", "乙酉大运", "官星得用，标准变严，交付要经得起看。"),
      MonthlyBookForce("f3", "今年", "丙午流年", "印旺之年，宜立不宜扩。", listOf("流年正印当令")),
    ),
    listOf(
      devV10Aspect(
        MonthlyBookAspect(
          "work", "工作与事业", "先立结构，再谈规模",
          "把手上做过的事整理成可复用的方法，比再接三个新项目更值。",
          emptyList(), listOf("有人来要方法论"), listOf("整理一份可交付的方法"),
          "别急着扩团队", listOf("今年最该沉淀哪一件？"), "main", "tendency",
        ),
        "流年丙火正印当令，月令偏印透干" to "印星两透、一当令，今年先被放大的是「被认可、被要求讲清楚」这一面；官星在大运里得用，标准跟着收紧，所以落在工作上是先立方法、再谈规模，而不是多接项目。",
        "乙酉大运官星得用，日主戊土中和偏强" to "日主有力承得住官印相生，规矩与名分是今年能用上的资源；但火土偏旺、食伤不显，想法多于出口，扩团队这类向外铺开的动作容易先卡在交付上。",
      ),
      devV10Aspect(
        MonthlyBookAspect(
          "relationships", "人际与合作", "把话说在前面",
          "今年适合主动交代进度与边界，而不是等别人来问。",
          emptyList(), listOf("消息堆积"), listOf("每月一次主动同步"), "别用沉默代替回复",
          emptyList(), "normal", "observation",
        ),
        "流年午火与日支申金相克" to "",
        "比劫藏支、不透干" to "同辈与合作者的声音今年不在台面上，要靠你先开口；印旺之年容易把事情想完整了才说，这一点在合作里会被读成冷淡。",
      ),
      MonthlyBookAspect(
        "wealth", "财务", "稳中有进", "收入结构今年适合调整而非冲量。",
        listOf("流年正财不透", "大运财星入墓"),
        emptyList(), emptyList(), "", emptyList(), "normal",
      ),
    ),
    (1..12).map { month ->
      AnnualBookMonth(
        id = "m$month", label = "${month}月", solarRange = "节气分界 · 第 $month 月",
        startsAt = "", endsAt = "",
        stem = listOf("庚寅", "辛卯", "壬辰", "癸巳", "甲午", "乙未", "丙申", "丁酉", "戊戌", "己亥", "庚子", "辛丑")[month - 1],
        tenGod = listOf("食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印", "比肩", "劫财", "食神", "伤官")[month - 1],
        monthlyTone = if (month % 3 == 0) "顺看" else "平看",
        monthlyMission = if (month == 8) "把话说清楚的窗口" else "第 $month 月的观察重点",
        insight = "这个月的重点在于按既定节奏推进，不额外加码。",
        delivery = "本月收一件", limitation = "别同时答应两件新事",
        decisionQuestion = "这个月最该收哪一件？",
        tags = if (month == 8) listOf("流月正印得地") else emptyList(),
        highlighted = month == 8,
      )
    },
    listOf(
      AnnualBookPhase("p1", "第一段", "2月—4月", listOf("m1", "m2", "m3"), "先盘点", "把手上在跑的事列清楚。", listOf("清单列不完"), "列一张清单", "哪几件可以放掉？"),
      AnnualBookPhase("p2", "第二段", "5月—7月", listOf("m4", "m5", "m6"), "逐件收口", "按清单一件件谈完成标准。", listOf("有人追进度"), "每月收一件", "完成标准是什么？"),
      AnnualBookPhase("p3", "第三段", "8月—10月", listOf("m7", "m8", "m9"), "立规矩", "把方法写下来，让别人能照着做。", listOf("有人来要方法"), "写一份方法", "谁会用到它？"),
      AnnualBookPhase("p4", "第四段", "11月—次年1月", listOf("m10", "m11", "m12"), "留白", "收完之后别立刻填满。", listOf("又想开新摊"), "空出一个月", "明年最想推进什么？"),
    ),
    listOf(MonthlyBookDecision("d1", "要不要接这件新事", "它和今年的主线是同一条吗？", "同一条线、且能替换掉一件旧的", "只是机会难得，但要新开一摊")),
    listOf("整理一份可交付的方法", "每季度收一件", "年底空出一个月"),
    listOf("同时开三个新摊子", "用忙碌代替结构"),
    AnnualBookPrecision(shouldAskBirthTime = false, basis = "full", birthTimePrompt = ""),
    listOf("流年正印当令", "乙酉大运官星得用", "日主中和偏强"),
    "本册由盘面推演而来，供你作参照；真正的决定仍在你自己手上。",
    "annual-book-v11",
  )
}
