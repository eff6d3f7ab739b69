/*
 * Prepares a screen's inputs for the given mode and writes every result into the Compose states it
 * receives. In "gua" mode it fills both inputs with random numbers when both are empty. In
 * "synastry" mode it first resolves the invite token, if there is one, and then loads the profile
 * list. Other modes only run the gua check and return. A failed profile fetch leaves all states
 * unchanged.
 */
package app.divination

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.ProfileSummary
import kotlin.random.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonPrimitive

class ProfilesLoader(
  private val mode: String,
  private val token: String?,
  private val inputA: MutableState<String>,
  private val inputB: MutableState<String>,
  private val inviteMissingState: MutableState<Boolean>,
  private val nameState: MutableState<String>,
  private val ownerBoundState: MutableState<Boolean>,
  private val relationshipState: MutableState<String?>,
  private val errorState: MutableState<String?>,
  private val itemsState: MutableState<List<ProfileSummary>>,
  private val selectedMatch: MutableState<ProfileSummary?>,
  private val defaultMatch: MutableState<ProfileSummary?>
) {
  suspend fun load() {
      if (mode == "gua") {
        if (inputA.value.isEmpty() && inputB.value.isEmpty()) {
          // The upper bound is exclusive, so each value falls between 1 and 9999. If either input
          // is already filled, neither is replaced.
          inputA.value = Random.nextInt(1, 10000).toString()
          inputB.value = Random.nextInt(1, 10000).toString()
        }
      }
    if (mode != "synastry") return
    if (token != null) {
      val cap = token
      runCatching {
        Api.fetch("/api/invite?token=" + Uri.encode(cap))
      }.onSuccess { itx ->
        val x = itx.get("exists")?.jsonPrimitive?.content
        // Comparing the text content accepts both the JSON boolean true and the string "true".
        if (x == "true") {
          nameState.value = itx.get("name")
            ?.jsonPrimitive
            ?.content
            ?: ""
          ownerBoundState.value = itx.get("ownerBound")
            ?.jsonPrimitive
            ?.content == "true"
          val rel: String? = itx.get("relationship")?.jsonPrimitive?.content
          if (rel != null) {
            // A relationship outside this fixed set is ignored, and relationshipState keeps its
            // current value.
            val values = listOf("couple", "friend", "colleague", "partner", "parent_child", "family")
            val v2 = if (values.contains(rel)) rel else null
            if (v2 != null) {
              relationshipState.value = v2
            }
          }
        } else {
          inviteMissingState.value = true
        }
      }.onFailure {
        val x = it as? Api.ApiException
        // The failure's message becomes the error state, and it may be null.
        val msg = x?.message ?: it.message
        errorState.value = msg
      }
    }
    runCatching {
      Api.fetch("/api/profiles")
    }.onSuccess { obj ->
      val array = (obj.get("items") as? JsonArray).orEmpty()
      val listBuilder = mutableListOf<ProfileSummary>()
      for (it in array) {
        // Each entry is decoded on its own, so a malformed entry is dropped instead of failing the
        // whole list.
        val y = runCatching {
          Api.json.decodeFromJsonElement(ProfileSummary.serializer(), it)
        }.getOrNull()
        if (y != null) {
          listBuilder.add(y)
        }
      }
      val list: List<ProfileSummary> = listBuilder
      itemsState.value = list
      // The primary profile is preferred, and otherwise the last one is used; an empty list gives
      // null. With an invite token the choice goes to selectedMatch, and without one it goes to
      // defaultMatch.
      val key = list.find { it2 -> it2.isPrimary } ?: list.lastOrNull()
      if (token != null) {
        selectedMatch.value = key
      } else {
        defaultMatch.value = key
      }
    }
  }
}
