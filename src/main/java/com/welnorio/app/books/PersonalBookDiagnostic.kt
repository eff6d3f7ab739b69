/*
 * Plain holder of four required strings, unlike its neighbours not marked serializable.
 */
package com.welnorio.app.books

data class PersonalBookDiagnostic(
    val id: String,
    val label: String,
    val value: String,
    val explanation: String
)
