/*
 * Shows two reading notes that introduce the monthly book, with the wording chosen by whether the
 * book uses the events layout.
 */
package com.welnorio.app.books

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.bazi.showReadingNotes

internal class MonthlyBookIntroItem(
    private val book: MonthlyBook
) {
    @Composable
    fun Invoke(item: LazyItemScope) {
        showReadingNotes(
            if (book.isEventsLayout) {
                listOf(
                    "它是什么" to "月度命书按你的命盘排出这个月会碰到的几件事：落在哪几天、怎么应对，月底可以回来对一对。",
                    "怎么读" to "先看一览和几件事；要排日子时看月内走势；想知道从何推来，再展开最后的盘面推演。"
                )
            } else {
                listOf(
                    "它是什么" to "月度命书把个人命盘、大运与这一流月叠在一起，展开本月的重点、五个面向与三个时间段。它整理这一段里反复出现的方向与阻力。",
                    "怎么读" to "先看本月主线与最相关的面向，再按实际反馈对照本月日期与行动。四层推演放在最后，需要了解依据时再读。"
                )
            }
        )
    }
}
