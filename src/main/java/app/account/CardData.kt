package app.account

/**
 * What an incoming https link must carry to be handled: one of the app's hosts, and for an
 * app-login link a well-formed request id.
 */
object CardData {
    val hosts: Set<String> = setOf("app.example")

    val idValidator = IdValidator(Regex("^[A-Za-z0-9_-]{1,80}$"))

    class IdValidator(private val pattern: Regex) {
        fun isValidId(id: String): Boolean = pattern.matches(id)
    }
}
