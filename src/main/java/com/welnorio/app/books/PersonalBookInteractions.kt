/*
 * Serializable holders whose fields all have defaults, so any absent field still decodes.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

/** 地支关系数据：支对、自刑、支组 */
@Serializable
data class PersonalBookInteractions(
    val branchPairs: List<BranchPairItem> = emptyList(),
    val selfPunish: List<SelfPunishItem> = emptyList(),
    val branchGroups: List<BranchGroupItem> = emptyList(),
) {
    /**
     * Both sides default to a new PersonalBookChartSide.
     */
    @Serializable
    data class BranchPairItem(
        val relation: String = "",
        val a: PersonalBookChartSide = PersonalBookChartSide(),
        val b: PersonalBookChartSide = PersonalBookChartSide(),
    )

    /**
     * Pairs zhi with its pillars list.
     */
    @Serializable
    data class SelfPunishItem(val zhi: String = "", val pillars: List<String> = emptyList())

    /**
     * Label and relation are nullable, so absent values decode to null, not empty strings.
     */
    @Serializable
    data class BranchGroupItem(
        val branches: List<String> = emptyList(),
        val label: String? = null,
        val relation: String? = null,
    )
}
