/*
 * Pairs a label string with a value string, both read through getters.
 */
package com.welnorio.app.books

data class PersonalBookAnalysisFact(
    private val label: String,
    private val value: String
) {
    fun getLabel(): String = label

    fun getValue(): String = value
}
