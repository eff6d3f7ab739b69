package com.welnorio.app.books

import U2.i_2

/**
 * Star-projected, so pillars accepts an i_2 with any two type arguments.
 */
internal data class BranchPair(
    val relation: String,
    val pillars: i_2<*, *>
)
