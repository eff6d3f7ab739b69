package app.ask

// A suggested question and the label shown for it.
data class AskStarter(val question: String, val label: String)
