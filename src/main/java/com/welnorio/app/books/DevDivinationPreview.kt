/*
 * Renders a development preview of the divination reader for one kind. It pairs a bundled sample
 * board from assets with a fixed question, interpretation text and history label chosen by kind.
 * The board is loaded and decoded once per kind, then turned into the cast moment, with a fixed
 * moment used when that yields nothing. When withQuote is set, the quote binding writes the
 * selected quote into remembered state, which feeds back into the binding and adds a caption at
 * the bottom of the box.
 */
@file:JvmName("DevDivinationPreviewKt")
@file:JvmMultifileClass

package com.welnorio.app.books

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ask.PeriodicQuoteSource
import app.bazi.readAll
import app.chart.ChartConverter
import app.divination.GanZhi
import app.divination.GuaMoment
import app.divination.NumberPair
import app.net.Api
import app.theme2.MenuIcon
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import kotlinx.serialization.json.JsonObject

/**
 * Dev preview of the divination reader for [kind], backed by the bundled sample board
 * and a fixed interpretation text.
 */
@Composable
fun DevDivinationReaderPreview(kind: String, withQuote: Boolean = false) {
    val context = LocalContext.current
    // Held across recompositions; assigning it recomposes, so the binding receives the quote and
    // the caption appears.
    val capturedQuote = remember { mutableStateOf<PeriodicQuoteSource?>(null) }
    // Keyed on kind, so switching kind reloads the asset, while recompositions with the same kind
    // reuse the decoded board.
    val board = remember(kind) {
        // Any kind other than qimen or liuyao, including an unknown one, falls through to the gua
        // sample.
        val source = when (kind) {
            "qimen" -> "sample-qimen.json"
            "liuyao" -> "sample-liuyao.json"
            else -> "sample-gua.json"
        }
        // A missing asset, a read or parse error, or a root that is not a JSON object (the cast
        // throws) all become a null sample instead of crashing the preview.
        val sample = runCatching {
            context.assets.open(source).bufferedReader().use { reader ->
                readAll(reader)
            }.let { raw ->
                Api.json.parseToJsonElement(raw) as JsonObject
            }
        }.getOrNull()
        // liuyao samples are already the board; the other kinds wrap it
        val boardJson = if (kind == "liuyao") sample else sample?.let { DivinationBook.boardElement(kind, it) }
        DivinationBook.decodeBoard(kind, boardJson)
    }
    val question = when (kind) {
        "qimen" -> "这个月要不要接下新项目"
        "liuyao" -> "这笔货款年底前能收回来吗"
        else -> "换工作的事该不该现在动"
    }
    val fixture = when (kind) {
        "qimen" -> DEV_QIMEN_TEXT
        "liuyao" -> DEV_LIUYAO_TEXT
        else -> DEV_GUA_TEXT
    }
    val label = when (kind) {
        "qimen" -> "奇门局 · 3 天前"
        "liuyao" -> "六爻卦 · 昨天"
        else -> "梅花占卦 · 5 天前"
    }
    Box(Modifier.fillMaxSize()) {
        // Used when the board is null or the converter returns null.
        val moment = board?.let { ChartConverter.fromBoard(it) } ?: GuaMoment(
            "2026-09-30 21:32",
            GanZhi("丙午", "丁酉", "丁未", "辛亥"),
            "秋分"
        )
        // Only the exact kind "gua" gets the number pair (27, 16), so an unknown kind shows gua
        // text and board but a head without numbers.
        val head = CastHead(question, moment, if (kind == "gua") NumberPair(27, 16) else null)
        // With withQuote false, the reader gets no binding and capturedQuote is never set, so the
        // caption below never shows.
        val quoteBinding = if (!withQuote) {
            null
        } else {
            // For kind qimen the sub-book id is "dev-qimen"; the owner title falls back to a fixed
            // label when the kind has no title.
            DivinationQuoteBinding(
                subBookId = "dev-$kind",
                ownerTitle = DivinationQuote.title(kind) ?: "卦解",
                onSelected = { capturedQuote.value = it },
                quote = capturedQuote.value
            )
        }
        DivinationReaderPages(
            question,
            fixture,
            board,
            label,
            onBack = {},
            onReset = {},
            menuAction = {
                ReaderMenuButton(
                    it,
                    buildList {
                        // Menu size by kind: qimen shows one item, liuyao three, every other kind
                        // two; all handlers do nothing.
                        add(ReaderMenuItem("方法与依据", MenuIcon.INFO_CIRCLE) {})
                        if (kind != "qimen") {
                            add(ReaderMenuItem("导出 PDF", MenuIcon.DOC_DOWN) {})
                        }
                        if (kind == "liuyao") {
                            add(
                                ReaderMenuItem(
                                    ReaderExports.shareChooserTitle(kind),
                                    MenuIcon.SHARE
                                ) {}
                            )
                        }
                    }
                )
            },
            divinationHead = head,
            quoteBinding = quoteBinding
        )
        // Drawn after the reader inside the same Box, so it overlays the bottom edge; the test tag
        // lets UI tests find the captured quote.
        capturedQuote.value?.let { quote ->
            Text(
                text = "${quote.chapterTitle}｜${quote.quoteId()}｜${quote.text}",
                style = TextStyles.bodySmall.withColor(ThemeConstants.colorsFor().mutedText),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(top = 96.dp)
                    .testTag("divination-quote-captured")
            )
        }
    }
}

/**
 * The fixtures use bold spans, level-four headings, dash bullets and a closing bracketed block
 * with one follow-up question per line.
 */
private const val DEV_GUA_TEXT = "先说结论：**现在动可以，但别急着一步跨过去，先把退路和新去处的底细摸清再落笔。**（把握度：中）\n\n本卦火地晋，上离为体、下坤为用，体生用——眼下是你在付出、在耗，心思往外放得多、收回来的少。这和你说的「手上的活越干越累、看不到回报」是对得上的。\n\n#### 过程里那一道坎\n\n互卦水山蹇，中间这一段会有卡顿：面谈、谈薪、交接，至少有一处会拖。不是走不通，是**走得比你预想慢**。\n\n#### 结果往哪边落\n\n变卦火雷噬嗑，体卦还是离火，用卦换成震木，木来生火，结果那一头是**有人来补你的**。换过去之后，处境会比现在松一些。\n\n但也要看到边界：体生用这一层说明，你现在的消耗感有一部分来自自己揽得太多，换了地方如果照旧全揽，这份累会跟着你走。\n\n- 先把新机会的岗位职责、汇报线问清楚，写下来再比；\n- 面谈拖过两周还没下文，就当这条线暂时不成，别空等；\n- 现在这份工作先不提离职，拿到书面录用再说。\n\n〘追问建议〙\n新工作的薪资该怎么谈\n要是现在的公司挽留我该怎么回"

private const val DEV_LIUYAO_TEXT = "**这笔钱年底前能回来一部分，但想一次收齐不容易。**（把握度：中）\n\n问求财，以妻财为用神。本卦天风姤，妻财不上卦、伏在二爻之下，月令死——钱眼下是「藏着」的，对方手头确实紧，不是赖账。\n\n#### 转机在哪里\n\n初爻动而化出，变卦天山遁。飞神受冲、伏神有出头之机：只要有人把这件事往前推一步，钱是能露面的。\n\n#### 你该怎么做\n\n- 别等对方主动，月内去一次，当面谈分期；\n- 先收回能收的那一部分，把剩下的写成书面约定；\n- 到了十一月还没有任何动静，再考虑走正式途径。\n\n〘追问建议〙\n要不要找中间人去催"

private const val DEV_QIMEN_TEXT = "这一局的答案偏向**先缓一缓，这个月不宜仓促接下**。（把握度：中）\n\n阴遁八局下元，值符天辅落艮八宫，你的日干壬也在艮八宫——你自己这一头是稳的，也有人愿意帮你说话。问题出在事情那一头：时干戊落乾六宫**入墓**，项目本身现在是闷着的，要么信息没放全，要么条件还在变。\n\n#### 为什么说「缓」而不是「不」\n\n值使杜门落离九宫，杜门主闭、主藏，说明对方还有东西没摆上桌。等它打开再谈，比现在点头划算。\n\n#### 什么时候可以再看\n\n- 对方给出完整的范围和预算，而不是一句「先做着看」；\n- 你手上现有的事能腾出至少一半的精力；\n- 两条都满足了，再接。\n\n〘追问建议〙\n这个项目的合作方靠得住吗"
