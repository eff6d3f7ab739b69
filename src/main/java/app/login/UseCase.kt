/*
 * Plain value holder pairing an element key and an instrument with eyebrow, title and detail text.
 */
package app.login

import app.theme2.Instrument

data class UseCase(
    val element: String,
    val instrument: Instrument,
    val eyebrow: String,
    val title: String,
    val detail: String,
)
