/*
 * Sends edited birth details for an existing profile to the server, as an impact check unless
 * force is set. A reply with saved equal to false is stored in impactState for the caller to show
 * as a warning; any other successful reply goes to onResult. The saving flag is cleared once the
 * request finishes.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.bazi.ui.buildProfileJson
import app.books.ui.CalendarConverterState
import app.net.Api
import app.net.ProfileSummary
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal suspend fun birthUpdateCoroutine(form: CalendarConverterState, chosen: ProfileSummary, force: Boolean, nameState: MutableState<String>, onResult: (BirthUpdateResult) -> Unit, impactState: MutableState<JsonObject?>, errorState: MutableState<String?>, savingState: MutableState<Boolean>) {
    val body = buildJsonObject {
        // Profile fields built from the form are copied except title, so the title argument given
        // here never reaches the body.
        buildProfileJson(
            form,
            "我自己"
        ).forEach { (key, jsonValue) ->
            if (key != "title") put(
                key,
                jsonValue
            )
        }
        put("profileId", chosen.id)
        put("name", nameState.value)
        put(
            "checkImpact",
            !force
        )
    }
    runCatching {
        Api.postJson(
            "/api/profile-birth-update",
            body)
    }.onSuccess { obj ->
        val savedElement = obj["saved"]
        if (savedElement?.jsonPrimitive?.booleanOrNull == false) {
            impactState.value = obj
        } else {
            // chartChanged counts as true unless the server returns exactly false, so a missing or
            // non-boolean field is treated as changed; note may be null.
            onResult(
                BirthUpdateResult(
                    obj["chartChanged"]?.jsonPrimitive?.booleanOrNull != false, obj["note"]?.jsonPrimitive?.contentOrNull
                )
            )
        }
    }.onFailure { errorState.value = (it as? Api.ApiException)?.message ?: "没改成，请稍后再试。" }
    savingState.value = false
}
