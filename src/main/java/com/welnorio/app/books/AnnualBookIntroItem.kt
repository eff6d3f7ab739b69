/*
 * Shows two titled reading notes. The events-book wording is used when events is non-null, and the
 * broader yearly wording otherwise.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.bazi.showReadingNotes

/**
 * 年度命书导读：按是否有事件书给出不同的说明。
 */
@Composable
internal fun LazyItemScope.AnnualBookIntroItem(events: AnnualEventsBook?) {
    showReadingNotes(if (events != null) listOf("它是什么" to "年度命书按你的命盘排出这一年会碰到的几件事：落在哪几个月、怎么应对，年底可以回来对一对。", "怎么读" to "先看一览和几件事；要排月份时看全年走势，已过去的月份收着、当前这个月看月册；想知道从何推来，再展开最后的盘面推演。") else listOf("它是什么" to "年度命书把个人命盘、大运与这一流年叠在一起，展开全年的主线、五个面向、十二流月与四段节奏。它整理这一年里反复出现的方向与阻力。", "怎么读" to "先看总纲和与你相关的生活面向，再对照关键月份与行动。三层推演放在最后，需要了解依据时再读。"))
}
