/*
 * Pairs a preface kind, profile title and cost with its open callback.
 */
package com.welnorio.app.books

internal data class PeriodicPrefaceTarget(
    val kind: BookPrefaceKind,
    val profileTitle: String,
    val cost: Int,
    val open: () -> Unit,
)
