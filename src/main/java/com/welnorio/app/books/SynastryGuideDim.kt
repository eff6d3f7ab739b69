package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme2.DarkThemeUtils
import java.util.regex.Pattern

/** The four dimensions a synastry reading's sections are dealt into, in display order. */
enum class SynastryGuideDim(
    val key: String,
    val pattern: Regex,
    val title: String,
    val cut: String,
) {
    CLOSE(
        "close", Regex("角色|吸引|亲密|相吸|来电|情感"),
        "在一起舒不舒服", "亲密舒适",
    ),
    WORK(
        "work", Regex("互补|滋养|成全|志业|帮扶|托举"),
        "互相成不成全", "志业成全",
    ),
    FRICTION(
        "friction", Regex("摩擦|化解|冲突|磕绊|磨合|拉扯"),
        "会在哪儿起摩擦", "相处摩擦",
    ),
    REPAIR(
        "repair", Regex("建议|相处之道|修复|经营|怎么处|回来"),
        "吵完怎么回来", "修复方式",
    );

    val tint: Color
        @Composable get() {
            val dark = DarkThemeUtils.isDarkTheme()
            return when (this) {
                CLOSE -> if (dark) Color(0xFFC0625A) else Color(0xFF9A463F)
                WORK -> if (dark) Color(0xFF7E97AA) else Color(0xFF4A6274)
                FRICTION -> if (dark) Color(0xFFB89A63) else Color(0xFF8A6F3C)
                REPAIR -> if (dark) Color(0xFF8E9476) else Color(0xFF5D6248)
            }
        }

    companion object {
        /**
         * Map the sections onto the four dimensions by title; the first
         * unclaimed dimension whose pattern matches takes the section, and
         * each dimension takes at most one section.
         */
        fun cards(sections: List<SynastryReadingDoc.Section>): List<Pair<SynastryGuideDim, SynastryReadingDoc.Section>> {
            val claimed = mutableSetOf<SynastryGuideDim>()
            val out = mutableListOf<Pair<SynastryGuideDim, SynastryReadingDoc.Section>>()
            sections.forEach { sec ->
                val dim = entries.firstOrNull { it !in claimed && it.pattern.containsMatchIn(sec.title) }
                    ?: return@forEach
                claimed += dim
                out += dim to sec
            }
            // Fill the unclaimed dimensions by position from the leading
            // sections (skipping the first one when there are five or more),
            // never reusing a section that already backs a card.
            if (out.size < entries.size && sections.size >= 4) {
                // Positions map to entries by ordinal: with six sections, list positions 1–4 back
                // CLOSE, WORK, FRICTION, REPAIR; with exactly four, positions 0–3.
                val eligible = if (sections.size >= 5) sections.subList(1, 5) else sections.take(4)
                // Compared by section index, not list position, so a section already claimed by
                // title is never dealt twice.
                val taken = out.map { it.second.index }.toMutableSet()
                entries.forEachIndexed { pos, dim ->
                    val sec = eligible.getOrNull(pos) ?: return@forEachIndexed
                    if (dim !in claimed && sec.index !in taken) {
                        taken += sec.index
                        out += dim to sec
                    }
                }
            }
            // Only surface the deck when it holds at least two cards.
            if (out.size < 2) return emptyList()
            // Cards come out in enum order whatever order the sections arrived in.
            return out.sortedBy { it.first.ordinal }
        }

        /** The non-empty sections no card has claimed, split into those before
         *  and those after the lowest card section index. */
        fun extras(
            sections: List<SynastryReadingDoc.Section>,
            cards: List<Pair<SynastryGuideDim, SynastryReadingDoc.Section>>,
        ): Pair<List<SynastryReadingDoc.Section>, List<SynastryReadingDoc.Section>> {
            // No cards means no anchor, so both extra lists are empty.
            val dealtFrom = cards.minOfOrNull { it.second.index } ?: return emptyList<SynastryReadingDoc.Section>() to emptyList()
            val dealt = cards.map { it.second.index }.toSet()
            val rest = sections.filter { it.index !in dealt && it.text.isNotEmpty() }
            // The lowest card index is itself dealt, so the strict comparisons lose nothing;
            // sections lying between later cards land in the second list.
            return rest.filter { it.index < dealtFrom } to rest.filter { it.index > dealtFrom }
        }

        /** A title that already starts with a 「一、」 style numeral gets the bare
         *  origin label; any other title cites the section index. */
        fun origin(section: SynastryReadingDoc.Section): String =
            if (Pattern.compile("^[一二三四五六七八九十]+、").matcher(section.title).find()) {
                "出自原文"
            } else {
                "出自原文第 ${section.index} 节"
            }
    }
}
