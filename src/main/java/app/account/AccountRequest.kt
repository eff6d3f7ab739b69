package app.account

/**
 * The account a load was started for: email, session token and session id. A result whose
 * request no longer equals AccountViewModel.currentScope() is dropped.
 */
data class AccountRequest(val email: String?, val session: String?, val sessionId: Long)
