/*
 * Requests an invite token for a profile and relationship, turns it into a language-adjusted share
 * link, and publishes the outcome into Compose state. The request, the token check and the URL
 * build all run inside one runCatching. Any failure therefore lands in error, while success fills
 * the link states.
 */
package app.divination

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.language.LanguageHelper
import app.net.Api
import app.net.Api.ApiException
import app.net.ProfileSummary
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

internal suspend fun inviteLinkLoader(
  profile: ProfileSummary,
  relationship: State<String>,
  inviteUrl: MutableState<String?>,
  inviteCode: MutableState<String?>,
  hasLink: MutableState<Boolean?>,
  error: MutableState<String?>,
  loading: MutableState<Boolean>,
) {
  runCatching {
    val body = buildJsonObject {
      put("relationship", JsonPrimitive(relationship.value))
      put("profileId", JsonPrimitive(profile.id))
      put("payload", JsonNull)
    }
    val json = Api.postJson("/api/invite", body)
    // A response without a string token throws here and reaches onFailure with this fixed message.
    val token = json["token"]?.jsonPrimitive?.contentOrNull
      ?: throw IllegalStateException("没有拿到邀请链接")
    // Uri.encode escapes the token so it stays a single query value.
    val baseUrl = LanguageHelper.applyLanguageToUrl("https://app.example/he?invite=${Uri.encode(token)}")
    baseUrl
  }.onSuccess { link ->
    inviteUrl.value = link
    // Clears any earlier code once a link exists.
    inviteCode.value = null
    hasLink.value = true
  }.onFailure { throwable ->
    error.value = (throwable as? ApiException)?.message ?: throwable.message
  }
  // Runs after either outcome, so loading ends whether the request succeeded or failed.
  loading.value = false
}
