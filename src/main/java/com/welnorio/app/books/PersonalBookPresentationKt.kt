/*
 * Gives the text to quote from a block: a derivation's body, otherwise its text.
 */
@file:JvmName("PersonalBookPresentationKt")

package com.welnorio.app.books

val PersonalBookBlock.quoteSource: String
    get() = when (this) {
        is PersonalBookBlock.Derivation -> body
        else -> text
    }
