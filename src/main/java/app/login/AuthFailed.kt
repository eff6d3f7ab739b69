/*
 * Failure result of authentication that carries a user-facing message.
 */
package app.login

data class AuthFailed(val message: String) : AuthResult() {
  override fun toString(): String = "Failed(message=$message)"
}
