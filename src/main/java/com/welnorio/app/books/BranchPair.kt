package com.welnorio.app.books

import kotlin.Pair

/**
 * Star-projected, so pillars accepts a Pair with any two type arguments.
 */
data class BranchPair(
    val relation: String,
    val pillars: Pair<String, String>
)
