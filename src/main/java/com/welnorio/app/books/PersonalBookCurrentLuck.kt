/*
 * Serializable record bundling an optional luck period, a flow-year value, optional text labels,
 * and lists of periods, annual flows and relations.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any field.
 */
@Serializable
data class PersonalBookCurrentLuck(
    val daYun: PersonalBookLuckPeriod? = null,
    val liuNian: PersonalBookFlowYear = PersonalBookFlowYear(),
    val direction: String? = null,
    val startLabel: String? = null,
    val daYunSequence: List<PersonalBookLuckPeriod> = emptyList(),
    val annualFlow: List<PersonalBookAnnualFlow>? = null,
    val daYunWithChart: List<PersonalBookLuckRelation>? = null,
    val liuNianWithChart: List<PersonalBookLuckRelation>? = null,
)
