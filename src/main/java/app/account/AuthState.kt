package app.account

/**
 * Launch and sign-in phase: LAUNCHING until the saved session is checked, LOGGED_OUT when there is
 * none (or it was refused), READY once the signed-in user is loaded.
 */
enum class AuthState { LAUNCHING, LOGGED_OUT, READY }
