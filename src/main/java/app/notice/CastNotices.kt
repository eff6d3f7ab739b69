package app.notice

import app.divination.LiuyaoPan
import app.divination.QimenPan

// The short notice shown beside a fresh chart, drawn from what the chart itself marks.

/** The pan's flags (六冲, 反吟 …) joined with "、"; null when it has none. */
fun liuyaoNotice(pan: LiuyaoPan): String? =
    pan.flags.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }?.joinToString("、")

/** The names of the pan's patterns (格局) joined with "、"; null when it has none. */
fun qimenNotice(pan: QimenPan): String? =
    pan.patterns.map { it.name }.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }?.joinToString("、")
