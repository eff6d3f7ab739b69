/*
 * Holds one pillar's text fields and its hidden stems as an immutable record that
 * kotlinx.serialization can encode and decode.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any key, leaving an empty
 * string or an empty list.
 */
@Serializable
data class PersonalBookPillarDetail(
    val key: String = "",
    val label: String = "",
    val pillar: String = "",
    val stem: String = "",
    val branch: String = "",
    val stemTenGod: String = "",
    val naYin: String = "",
    val diShi: String = "",
    val stemElement: String = "",
    val branchElement: String = "",
    val hiddenStems: List<PersonalBookHiddenStem> = emptyList()
)
