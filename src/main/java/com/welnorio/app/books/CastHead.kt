/*
 * All three fields default to null, so CastHead() with no arguments is valid.
 */
package com.welnorio.app.books

import app.divination.GuaMoment
import app.divination.NumberPair

data class CastHead(
    val question: String? = null,
    val moment: GuaMoment? = null,
    val numbers: NumberPair? = null
)
