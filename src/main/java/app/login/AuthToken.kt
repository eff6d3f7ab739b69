/*
 * Success result of authentication that carries the raw Google ID token.
 */
package app.login

data class AuthToken(val idToken: String) : AuthResult() {
  override fun toString(): String = "Token(idToken=$idToken)"
}
