/*
 * Pairs a suggested opening question with its context text.
 */
package app.ask

data class AskStarterQuestion(val question: String, val context: String)
