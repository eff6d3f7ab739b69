package app.ask

// A suggested question and the label shown for it.
private data class AskStarter(val question: String, val label: String)
