/*
 * Holds an account screen's state as Compose state and runs its server calls: loading the user,
 * sending an email verification code, changing the email and changing the password. The can-flags
 * gate each action on loading, done, the loaded user having a password, and the inputs, so
 * fetchUser must succeed first. A successful code send records the target address and the time.
 * Those values drive the resend cooldown and whether the bind may be submitted.
 */
package app.concern

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.net.AccountUser
import app.net.Api
import app.net.SessionIdProvider
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Wait after a code is sent, turned into whole seconds by remainingCooldownSeconds.
 */
private const val RESEND_COOLDOWN_MS = 60_000L

private val emailPattern = Pattern.compile("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$")
/**
 * A verification code must be exactly six ASCII digits once trimmed.
 */
private val codePattern = Pattern.compile("^[0-9]{6}$")

class AccountViewModel {
  private val sessionStamp = SessionIdProvider.current()
  val accountKey = Api.session

  var user by mutableStateOf<AccountUser?>(null)
    private set
  var loading by mutableStateOf(false)
    private set
  var error by mutableStateOf<Exception?>(null)

  var currentPassword by mutableStateOf("")
  var newPassword by mutableStateOf("")
  var confirmPassword by mutableStateOf("")
  var emailInput by mutableStateOf(""); private set
  var verificationCode by mutableStateOf("")
  var codeSentEmail by mutableStateOf<String?>(null); private set
  var codeSentAt by mutableStateOf<Long?>(null); private set
  var done by mutableStateOf(false); private set

  // Plain field, not Compose state: the address of the last confirmed send, so the cooldown
  // applies only while the input still equals it.
  private var lastSentEmail: String? = null

  val normalizedEmail get() = emailInput.trim().lowercase()

  // Length is counted in code points, so an emoji counts once; the new password needs 8 to 128 of
  // them and must equal the confirmation.
  val canChangePassword get() = !loading && !done && user?.hasPassword == true && currentPassword.isNotEmpty() && newPassword.codePointCount(0, newPassword.length) in 8..128 && newPassword == confirmPassword

  // The new address must differ from the current one, ignoring case and surrounding spaces, and
  // have no cooldown left.
  val canRequestBindCode get() = !loading && !done && user?.hasPassword == true && emailPattern.matcher(normalizedEmail).matches() && normalizedEmail != user?.email?.trim()?.lowercase() && remainingCooldownSeconds(System.currentTimeMillis()) == 0

  // Needs a code already sent to exactly the current normalized input, so editing the email after
  // sending disables submission.
  val canSubmitBind get() = !loading && !done && user?.hasPassword == true && emailPattern.matcher(normalizedEmail).matches() && normalizedEmail != user?.email?.trim()?.lowercase() && codeSentEmail == normalizedEmail && codePattern.matcher(verificationCode.trim()).matches() && currentPassword.isNotEmpty()

  fun editEmail(email: String) { emailInput = email }

  // Keeps [seconds] at the resend cooldown left, once a second, until it reaches 0.
  suspend fun countDownResend(seconds: MutableIntState) {
    while (true) {
      seconds.intValue = remainingCooldownSeconds(System.currentTimeMillis())
      if (seconds.intValue == 0) return
      delay(1000)
    }
  }

  // Seconds left before another code may be sent to the address the last code went to.
  fun remainingCooldownSeconds(now: Long): Int {
    // Typing a different address gives 0 even if a code was just sent elsewhere.
    if (lastSentEmail != normalizedEmail || codeSentAt == null) return 0
    val rem = RESEND_COOLDOWN_MS - (now - codeSentAt!!)
    // Rounds up: 59001 ms left gives (59001+999)/1000 = 60; a negative remainder clamps to 0.
    return ((rem.coerceAtLeast(0) + 999) / 1000).toInt()
  }

  suspend fun fetchUser(): Unit {
    // The loading guard also skips a fetch while another action runs.
    if (!isSessionCurrent() || loading) return
    loading = true
    try {
      val data = Api.fetch("/api/auth/me")
      if (!isSessionCurrent()) return
      // A JSON null "user" decodes to a null user; a missing key throws and is stored in error.
      user = Api.json.decodeFromJsonElement(
        (AccountUser.serializer()).nullable, data.getValue("user"),
      )
      error = null
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      if (isSessionCurrent()) error = e
    } finally {
      loading = false
    }
  }

  suspend fun changePassword(): String? {
    if (!isSessionCurrent()) return null
    if (!canChangePassword) return null
    loading = true
    error = null
    try {
      val data = Api.postJson("/api/auth/change-password", buildJsonObject {
        put("currentPassword", currentPassword)
        put("newPassword", newPassword)
      })
      val token = data.getValue("token").jsonPrimitive.content
      // A blank token counts as failure but leaves error null.
      if (!isSessionCurrent() || token.isBlank()) return null
      // Inputs are cleared only on success, so a failed attempt keeps them for a retry.
      currentPassword = ""; newPassword = ""; confirmPassword = ""
      // Nothing here resets done, so every can-flag stays false afterwards.
      done = true
      return token
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      if (isSessionCurrent()) error = e
      return null
    } finally {
      loading = false
    }
  }

  suspend fun changeEmail(): String? {
    if (!isSessionCurrent() || !canSubmitBind) return null
    loading = true
    error = null
    try {
      val data = Api.postJson("/api/auth/change-email", buildJsonObject {
        put("email", normalizedEmail)
        put("code", verificationCode.trim())
        put("currentPassword", currentPassword)
      })
      val email = data.getValue("email").jsonPrimitive.content
      if (!isSessionCurrent()) return null
      currentPassword = ""; verificationCode = ""
      done = true
      return email
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      if (isSessionCurrent()) error = e
      return null
    } finally {
      loading = false
    }
  }

  suspend fun sendBindCode() {
    if (!isSessionCurrent() || !canRequestBindCode) return
    loading = true
    error = null
    // Captured before the request, so editing the input while it runs does not change which
    // address is recorded.
    val target = normalizedEmail
    try {
      Api.postJson("/api/auth/send-code", buildJsonObject {
        put("email", target)
        put("purpose", "bind")
      })
      if (isSessionCurrent()) {
        codeSentEmail = target
        lastSentEmail = target
        // Taken after the response, so the cooldown starts when the send is confirmed.
        codeSentAt = System.currentTimeMillis()
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      if (isSessionCurrent()) error = e
    } finally {
      loading = false
    }
  }

  // Results only apply while the session this model was created in is still active.
  private fun isSessionCurrent(): Boolean = sessionStamp == SessionIdProvider.current() && accountKey != null && accountKey == Api.session
}
