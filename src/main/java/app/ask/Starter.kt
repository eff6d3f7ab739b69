/*
 * Wraps a single question string as an ask entry.
 */
package app.ask

data class Starter(val question: String) : AskEntry
