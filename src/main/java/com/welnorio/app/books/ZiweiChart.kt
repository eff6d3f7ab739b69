package com.welnorio.app.books

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * 紫微斗数 chart: the 12 palaces (宫) with their stars, the birth 四化 and the surfaced
 * decadal (大限) and yearly (流年) scopes.
 */
@Serializable
data class ZiweiChart(
    /** 农历 date label. */
    val lunar: Lunar = Lunar(),
    val ganzhi: Ganzhi = Ganzhi(),
    /** 生肖 — the chart owner's zodiac animal sign. */
    val zodiac: String = "",
    /** 性别. */
    val gender: String = "",
    val soul: Fate = Fate(),
    val body: Fate = Fate(),
    /** 五行局 — the 局 class of the chart. */
    val fiveElementsClass: String = "",
    /** The palaces (宫), each carrying its stars. */
    val palaces: List<Palace> = emptyList(),
    /** 四化 at birth — which star carries which 化 and the 宫 it falls in. */
    val birthMutagen: List<BirthMutagen> = emptyList(),
    /** The decadal (大限) and yearly (流年) scopes. */
    val horoscope: Horoscope = Horoscope(),
) {
    @Serializable
    data class Lunar(val label: String = "", val timeName: String = "")

    @Serializable
    data class Ganzhi(val label: String = "")

    /** One 宫 (palace) of the chart. [name] = 本宫 (e.g. 命宫); [isBodyPalace] = this one is
     * also 身宫; [earthlyBranch] is the key [palace] looks a branch up by. */
    @Serializable
    data class Palace(
        val index: Int = 0,
        val name: String = "",
        val isBodyPalace: Boolean = false,
        val heavenlyStem: String = "",
        val earthlyBranch: String = "",
        val majorStars: List<Star> = emptyList(),
        val minorStars: List<Star> = emptyList(),
        /** 该 宫's 大限 (decadal) age band. */
        val decadal: Decadal = Decadal(),
    ) {
        /**
         * Plain concatenation, so it is empty when both parts are empty.
         */
        val ganzhi: String get() = heavenlyStem + earthlyBranch
    }

    /** One 星曜 on a 宫. [brightness]: its 庙陷 grade, possibly empty. [mutagen]: the 化 it
     * carries, else empty. */
    @Serializable
    data class Star(
        val name: String = "",
        val brightness: String = "",
        val mutagen: String = "",
    )

    /** A 四化 entry at birth: which 化 it is, which star carries it, and which 宫 it fell into. */
    @Serializable
    data class BirthMutagen(
        @SerialName("化") val mark: String = "",
        @SerialName("星") val star: String = "",
        @SerialName("宫") val palace: String = "",
    )

    /** 大限 entry — `range` is the [start,end] age band this 大限 spans. */
    @Serializable
    data class Decadal(val range: List<Int> = emptyList()) {
        /** The age band as "26–35"; empty when [range] has fewer than two entries. */
        val label: String get() = if (range.size >= 2) "${range[0]}–${range[1]}" else ""
    }

    @Serializable
    data class Fate(
        val star: String = "",
        /** 命/身宫 所落 地支. */
        val palaceBranch: String = "",
    )

    /** A surfaced palace of one scope (decadal/yearly). */
    @Serializable
    data class Scope(
        /** 该 level's 宫 index — -1 when the level is unresolved. */
        val index: Int = -1,
        /** 宫名. */
        val name: String = "",
        val heavenlyStem: String = "",
        val earthlyBranch: String = "",
        /** 该 level's 四化 stars, in [MARKS] order (化禄, 化权, 化科, 化忌). */
        val mutagen: List<String> = emptyList(),
    ) {
        /**
         * Empty until the scope carries a stem and branch.
         */
        val ganzhi: String get() = heavenlyStem + earthlyBranch
    }

    /** The decadal (大限) and yearly (流年) scopes. */
    @Serializable
    data class Horoscope(
        val decadal: Scope = Scope(),
        val yearly: Scope = Scope(),
    )

    /** The palace on the given 地支, or null when the chart lacks it. */
    fun palace(branch: String): Palace? = palaces.firstOrNull { it.earthlyBranch == branch }

    /** The palace at [index] in [palaces], or null when out of range. */
    fun palace(index: Int): Palace? = palaces.getOrNull(index)

    /** Birth 四化 entries, two per line. */
    val birthMutagenLines: String
        get() = birthMutagen.chunked(2).joinToString("\n") { pair ->
            pair.joinToString("　") { "${it.mark} ${it.star}（${it.palace}）" }
        }

    /** 地支 of the 命宫. */
    val soulBranch: String get() = soul.palaceBranch

    /** One scope's palace name and 干支, optionally its 大限 age band, and a second line with
     * its 四化 marks paired with their stars; "未起运" when the scope has no palace. */
    fun scopeLine(scope: Scope, withAges: Boolean): String {
        // The scope's index is a position in palaces, not matched against Palace.index. A negative
        // or out-of-range index yields no palace and the "未起运" line.
        val palace = (if (scope.index >= 0) palace(scope.index) else null) ?: return "未起运"
        // The name comes from the chart palace, but the 干支 comes from the scope itself, so the two
        // can differ from that palace's own ganzhi.
        var line = palace.name + " " + scope.ganzhi
        // The age band is added only when the palace's range has at least two entries. Otherwise
        // the label is empty and nothing is appended.
        if (withAges && palace.decadal.label.isNotEmpty()) {
            line = line + " · " + palace.decadal.label + " 岁"
        }
        // zip stops at the shorter list, so a scope with only two mutagen stars shows just 禄 and
        // 权. An empty list gives an empty string.
        val marks = MARKS.zip(scope.mutagen).joinToString("　") { (mark, star) -> "$mark $star" }
        // With no marks the result is a single line, with no trailing newline.
        return if (marks.isNotEmpty()) "$line\n$marks" else line
    }

    /**
     * RING is in layout order, not the 子-to-亥 cycle, so a branch's position here is not its cycle
     * position.
     */
    companion object {
        /** The 12 earthly branches in the chart's ring layout order. */
        val RING = listOf("巳", "午", "未", "申", "辰", "酉", "卯", "戌", "寅", "丑", "子", "亥")

        /** 四化 marks, [Scope.mutagen] order — 化禄/化权/化科/化忌. */
        private val MARKS = listOf("禄", "权", "科", "忌")
    }
}
