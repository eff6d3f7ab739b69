/*
 * Builds an ordered list of label and value facts that summarise a personal book document, and
 * derives a bookmark fingerprint for a reading unit. Facts come from the optional subject, the
 * `chart`, the `ziwei` chart and the chapter list, in that fixed order. Facts are only added when
 * their source is present and non-empty. The one exception is the scope fact, which is always
 * added.
 */
package com.welnorio.app.books

import app.text.sha256Hex

fun PersonalBookDocument.analysisFacts(subject: String?): List<PersonalBookAnalysisFact> =
    buildList {

        // A null or empty subject adds no fact.
        subject?.takeIf { it.isNotEmpty() }?.let { add(PersonalBookAnalysisFact("命主", it)) }

        // Joins the second element of each pillar column with a middle dot, one part per column.
        chart?.let { chart ->
            add(PersonalBookAnalysisFact("本命", chart.pillars.columns.joinToString(" · ") { it.second }))
        }

        ziwei?.let { chart ->
            chart.palace(chart.soulBranch)?.let { soul ->
                val stars = soul.majorStars.joinToString("、") { it.name }.ifEmpty { "无主星" }
                add(PersonalBookAnalysisFact("命宫", "${soul.earthlyBranch}宫 · $stars"))
            }
            add(PersonalBookAnalysisFact("五行局", chart.fiveElementsClass))
        }

        val longHorizonGroups = setOf("人生阶段与当前大运", "近年节奏与行动", "人生阶段与当前大限", "今年的着力点")
        // A chapter counts as a timeline reading when its plain title is one of these groups or
        // contains the given substring.
        val hasTimelineReading = chapters.any { chapter ->
            val group = PersonalBookChapterMap.plainTitle(chapter.title)
            group in longHorizonGroups || group.contains("大运流年")
        }
        // Always added, so zero chapters still yields a fact starting with "0".
        add(
            PersonalBookAnalysisFact(
                "范围",
                "${chapters.size}章${if (hasTimelineReading) " · 本命分析与书中行运" else " · 本命分析"}"
            )
        )

        chart?.let { chart ->
            val luck = buildList {
                chart.currentLuck.daYun
                    ?.takeIf { it.ganZhi.isNotEmpty() }
                    ?.let { dy ->
                        add(
                            "${dy.ganZhi}大运".let {
                                // The year range is appended only when both years are non-null.
                                if (dy.startYear != null && dy.endYear != null) "$it（${dy.startYear}—${dy.endYear}）" else it
                            },
                        )
                    }
                if (chart.currentLuck.liuNian.ganZhi.isNotEmpty()) add("${chart.currentLuck.liuNian.ganZhi}流年")
            }
            if (luck.isNotEmpty()) {
                add(PersonalBookAnalysisFact("本册行运", luck.joinToString(" · ")))
            }
            // An empty hour pillar adds a three-pillar note instead of any time-adjustment fact.
            if (chart.pillars.hour.isEmpty()) {
                add(PersonalBookAnalysisFact("时辰", "未提供 · 按三柱分析"))
            } else {
                chart.timeAdjustment?.label?.takeIf { it.isNotEmpty() }?.let { add(PersonalBookAnalysisFact("校时", it)) }
            }

        }

        ziwei?.let { chart ->
            val luck = buildList {
                chart.palace(chart.horoscope.decadal.index)?.let { palace ->
                    add("${palace.name} ${chart.horoscope.decadal.ganzhi}" + (palace.decadal.label.takeIf { it.isNotEmpty() }?.let { "（$it 岁）" } ?: ""))
                }
                chart.palace(chart.horoscope.yearly.index)?.let { palace ->
                    add("${palace.name} ${chart.horoscope.yearly.ganzhi}流年")
                }
            }
            if (luck.isNotEmpty()) {
                // Uses the same label as the `chart` luck fact, so two facts share it when both
                // charts exist.
                add(PersonalBookAnalysisFact("本册行运", luck.joinToString(" · ")))
            }
        }
    }

/**
 * Hashes only the block texts joined by newlines, so identical texts give identical fingerprints.
 */
val PersonalBookReadingUnit.bookmarkFingerprint: String
    get() = sha256Hex(blocks.joinToString("\n") { it.text })
