/*
 * Defines the serializable shape of a personal chart's structural-signal board as data classes
 * nested under one root record. Every property has a default, so kotlinx.serialization can decode
 * input that omits any field, leaving strings empty, lists empty and optional numbers null. The
 * classes hold values only and compute nothing.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * Structural-signal board of a personal chart: void branches, shen sha, natal and
 * cross interactions, luck steps and flow months.
 */
@Serializable
data class PersonalBookBoard(
    val xunKong: XunKong = XunKong(),
    val shenSha: List<ShenSha> = emptyList(),
    val natal: List<Interaction> = emptyList(),
    val cross: Cross = Cross(),
    val luckYears: List<LuckStep> = emptyList(),
    val flowMonths: FlowMonths = FlowMonths()
) {
    /**
     * Void branches are kept as two separate lists keyed by day and year, while voidPillars pairs
     * each pillar name with its branch.
     */
    @Serializable
    data class XunKong(
        val day: List<String> = emptyList(),
        val year: List<String> = emptyList(),
        val voidPillars: List<VoidPillar> = emptyList()
    )

    @Serializable
    data class VoidPillar(val pillar: String = "", val zhi: String = "")

    /**
     * pillars names where this entry applies, and basis is free text stored as given.
     */
    @Serializable
    data class ShenSha(
        val name: String = "",
        val zhi: String = "",
        val pillars: List<String> = emptyList(),
        val basis: String = ""
    )

    @Serializable
    data class Interaction(val kind: String = "", val text: String = "", val note: String = "")

    /**
     * Each interaction list sits next to the ganZhi string it belongs to, one pair for liuNian and
     * one for daYun.
     */
    @Serializable
    data class Cross(
        val liuNianGanZhi: String = "",
        val liuNian: List<Interaction> = emptyList(),
        val daYunGanZhi: String = "",
        val daYun: List<Interaction> = emptyList()
    )

    // 流月信号
    @Serializable
    data class FlowMonths(
        val available: Boolean = false,
        val year: Int? = null,
        val ganZhi: String = "",
        val months: List<FlowMonth> = emptyList()
    )

    /**
     * current is nullable, so an absent value stays distinct from an explicit false.
     */
    @Serializable
    data class FlowMonth(
        val month: String = "",
        val ganZhi: String = "",
        val stemTenGod: String = "",
        val current: Boolean? = null,
        val term: String = "",
        val startsAt: String = ""
    )

    /**
     * Index, years and ages are nullable, so a missing bound decodes to null rather than zero;
     * years nests this step's LuckYear entries.
     */
    @Serializable
    data class LuckStep(
        val index: Int? = null,
        val ganZhi: String = "",
        val stemTenGod: String = "",
        val startYear: Int? = null,
        val endYear: Int? = null,
        val startAge: Int? = null,
        val endAge: Int? = null,
        val years: List<LuckYear> = emptyList()
    )

    @Serializable
    data class LuckYear(
        val year: Int? = null,
        val age: Int? = null,
        val ganZhi: String = "",
        val stemTenGod: String = ""
    )
}
