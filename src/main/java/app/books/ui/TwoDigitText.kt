package app.books.ui

import androidx.compose.ui.text.input.TextFieldValue

/** The field value TwoDigitLabelUpdate stores for [text] (its constructor takes inline-class arguments Java cannot pass). */
fun twoDigitFieldValue(text: String): TextFieldValue = TextFieldValue(text)
