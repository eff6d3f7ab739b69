/*
 * Gets a profile's opening line either from a reply already in hand (parse) or by asking the
 * server to write one (write). write reuses parse on the POST reply, so null, non-string and blank
 * values count as absent in both paths.
 */
package com.welnorio.app.books

import app.net.Api
import java.io.IOException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put

/** 档案开场白：从响应里读取，或请服务端生成。 */
object ProfileOpening {
    /** 从响应的 opening 字段取非空开场白；无则 null。 */
    fun parse(json: JsonObject): String? =
        (json["opening"] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

    /** 请服务端生成开场白；取不到时抛 IOException。 */
    suspend fun write(profileId: String): String {
        val json = Api.postJson(
            "/api/profile-opening",
            buildJsonObject { put("profileId", profileId) },
        )
        // An empty reply is turned into IOException, so callers can handle it the same way as a
        // network failure.
        return parse(json) ?: throw IOException("主线暂时没写出来")
    }
}
