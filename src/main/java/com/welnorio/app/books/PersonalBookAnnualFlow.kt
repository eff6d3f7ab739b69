/*
 * Serializable record of one year with its ganZhi and stemTenGod strings, where each field has a
 * default, so input that leaves any of them out still decodes.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookAnnualFlow(
    private val year: Int = 0,
    private val ganZhi: String = "",
    private val stemTenGod: String = ""
) {
    fun getYear(): Int = year

    fun getGanZhi(): String = ganZhi

    fun getStemTenGod(): String = stemTenGod
}
