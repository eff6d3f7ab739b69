/*
 * Turns a server session JSON object into AppLoginInfo, using empty strings and zeros for missing
 * fields. It also runs the Credential Manager Google ID sign-in flow and reads the Google client
 * ID from the auth config endpoint. requestGoogleIdToken turns each outcome into an AuthResult
 * instead of throwing: a token, AuthCancelled, or AuthFailed with a message. fetchGoogleClientId
 * returns null when the fetch or the JsonObject cast fails, and an empty string when the key is
 * absent.
 */
package app.login

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.net.Api
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Business logic helper for Google authentication and session parsing.
 */
internal object GoogleAuthHelper {

  /**
   * Parses app session schema into standard login structures.
   */
  fun parseSession(obj: JsonObject): AppLoginInfo = AppLoginInfo(
    status = getJsonString(obj, "status"),
    device = getJsonString(obj, "device"),
    region = getJsonString(obj, "region"),
    ip = getJsonString(obj, "ip"),
    created = obj["created"]?.jsonPrimitive?.contentOrNull?.toLongOrNull() ?: 0L,
    expiresIn = obj["expiresIn"]?.jsonPrimitive?.intOrNull ?: 0,
  )

  /**
   * A missing key or a JSON null both yield an empty string, e.g. {"ip":null} gives "".
   */
  fun getJsonString(obj: JsonObject, key: String): String = obj[key]?.jsonPrimitive?.contentOrNull ?: ""

  /**
   * Triggers the system Google Sign-In options handler and extracts standardized Google ID token
   */
  suspend fun requestGoogleIdToken(context: Context, serverClientId: String): AuthResult {
    // The server client ID sets the audience of the issued ID token, so the backend can verify it.
    val opt = GetGoogleIdOption.Builder()
      .setServerClientId(serverClientId)
      .build()
    val request = GetCredentialRequest(listOf(opt))
    return try {
      // Suspends while the system sign-in sheet is shown, and reports a cancel or an absent
      // account by throwing.
      val response = CredentialManager.create(context).getCredential(context, request)
      val cred = response.credential

      // Any other credential type returned by the manager counts as a failure rather than a token.
      if (cred is CustomCredential &&
          cred.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
        AuthToken(GoogleIdTokenCredential.createFrom(cred.data).idToken)
      } else {
        AuthFailed("没有拿到 Google 登录凭据，请重试或改用邮箱登录。")
      }
    } catch (err: GetCredentialCancellationException) {
      // A dismissal gets its own result so the caller can tell it apart from an error.
      AuthCancelled
    } catch (err: NoCredentialException) {
      AuthFailed("这台手机上没有可用的 Google 账号。先在系统设置里登录 Google，或改用邮箱登录。")
    } catch (err: GetCredentialException) {
      // Catch order matters: the specific subclasses above must come before this general
      // credential exception.
      AuthFailed("Google 登录没有完成，请重试或改用邮箱登录。")
    } catch (err: Exception) {
      // Covers everything else, including a failure of createFrom while parsing the credential
      // data.
      AuthFailed("Google 登录没有完成，请重试或改用邮箱登录。")
    }
  }

  /**
   * Fetches Google Client ID configuration from the API.
   */
  suspend fun fetchGoogleClientId(): String? =
    runCatching {
      (Api.fetch("/api/auth/config") as JsonObject)
        .get("googleClientId")
        ?.jsonPrimitive
        ?.contentOrNull
        .orEmpty()
        .trim()
    }.getOrNull()
}
