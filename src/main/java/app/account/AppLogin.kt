package app.account

/**
 * A Destination that asks to approve the web sign-in request with this id.
 */
data class AppLogin(val id: String) : Destination
