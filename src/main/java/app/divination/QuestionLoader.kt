/*
 * Fills the given states with a built-in sample reading for the kind when enabled. Synastry uses a
 * sample chart and text built from that chart's portrait pan. Other kinds get a kind-specific
 * question, sample chart, fixed moment and canned answer. Every state is then written from one
 * ReadingResult, ending with a dev marker and a done status.
 */
package app.divination

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chart.ChartConverter
import app.encoding.ReadingUtils
import com.welnorio.app.books.synastrySampleText

private fun questionLoader(
  enabled: Boolean,
  context: Context,
  kind: String,
  masked: Boolean,
  questionText: MutableState<String>,
  summaryText: MutableState<String>,
  image: MutableState<Board?>,
  pan: MutableState<GuaMoment?>,
  detail: MutableState<NumberPair?>,
  source: MutableState<String>,
  devMarker: MutableState<String?>,
  status: MutableState<String?>,
) {
  if (!enabled) return
  val result = if (kind == "synastry") {
    // Masked picks the masked sample and leaves the question text empty; source receives null when
    // the image is not a PortraitImage.
    val image = ReadingUtils.loadSampleChart(context, if (masked) "synastry-masked" else "synastry")
    ReadingResult(
      text = if (masked) "" else "我们适合怎样相处？",
      image = image,
      pan = null,
      detail = null,
      source = synastrySampleText((image as? PortraitImage)?.pan),
    )
  } else {
    val question = when (kind) {
      "qimen" -> "下周谈合作，哪一天更合适？"
      "liuyao" -> "这笔生意下半年能不能回本？"
      else -> "这件事现在该不该推进？"
    }
    // Detail is a number pair only for the gua kind; every other kind leaves it null.
    ReadingResult(
      text = question,
      image = ReadingUtils.loadSampleChart(context, kind),
      pan = GuaMoment("2026-09-30 21:32", GanZhi("丙午", "丁酉", "丁未", "辛亥"), "秋分"),
      detail = if (kind == "gua") NumberPair(27, 16) else null,
      source = "先说结论：**此刻宜把条件问清，不必抢着定论。**\n\n#### 为什么\n\n卦象先看眼下的阻力，再看行动的分寸。体用之间的关系说明外势与自己的力量此消彼长，眼下并不是硬推的时候。\n\n#### 接下来怎么做\n\n把对方的条件一条条摆上桌，先谈清边界与退路；等关键的那个人表态之后，再决定往前一步还是收住。",
    )
  }
  questionText.value = result.text
  summaryText.value = result.text
  image.value = result.image
  // Prefer the moment derived from the chart; fall back to the fixed sample moment.
  pan.value = result.image?.let(ChartConverter::castMomentOf) ?: result.pan
  detail.value = result.detail
  source.value = result.source
  // For example, kind qimen gives dev-finished-qimen.
  devMarker.value = "dev-finished-$kind"
  status.value = "done"
}
