/*
 * Callback that writes a string into one AccountViewModel field chosen by index; any other index
 * sets confirmPassword.
 */
package app.concern

class StringFieldSetter(
  private val owner: AccountViewModel,
  private val index: Int,
) : (String) -> Unit {
  override fun invoke(it: String) {
    when (index) {
      0 -> owner.verificationCode = it
      1 -> owner.currentPassword = it
      2 -> owner.newPassword = it
      else -> owner.confirmPassword = it
    }
  }
}
