package app.login

/**
 * The user dismissed the Google account prompt; no message is shown.
 */
object AuthCancelled : AuthResult() {
  override fun toString(): String = "Cancelled"
}
