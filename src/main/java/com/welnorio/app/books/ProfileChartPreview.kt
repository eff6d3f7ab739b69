/*
 * Loads a profile's chart preview from the server and turns the JSON reply into a
 * ProfileChartPreview. load URL-encodes the profile id, fetches the object and hands it to parse.
 * parse decodes the required chart, builds a personal-book Reading only when one is present, and
 * reads price, balance and opening from the same root. priceLine formats the cost shown next to
 * the unlock action.
 */
package com.welnorio.app.books

import app.net.Api
import java.net.URLEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/** 档案命盘预览：盘面、个人命书票根、解锁价、余额与开场白。 */
data class ProfileChartPreview(
    val chart: PersonalBookChart,
    val personalBook: Reading?,
    val unlockCost: Int,
    val balance: Int?,
    val opening: String? = null,
) {
    companion object {
        suspend fun load(profileId: String): ProfileChartPreview {
            val json = Api.fetch("/api/profile-chart?profileId=${URLEncoder.encode(profileId, "UTF-8")}")
            return parse(json, profileId)
        }

        fun parse(root: JsonObject, profileId: String): ProfileChartPreview {
            val pb = root["personalBook"] as? JsonObject
            // getValue throws when "chart" is absent, so a reply without a chart fails the whole
            // parse instead of giving a partial preview.
            val chart = Api.json.decodeFromJsonElement(
                PersonalBookChart.serializer(),
                root.getValue("chart"),
            )
            // A personalBook with no string id yields no Reading. A missing or blank title falls
            // back to the personal topic's title, and created is fixed at 0.
            val reading = pb?.get("id")?.jsonPrimitive?.contentOrNull?.let { id ->
                Reading(
                    id = id,
                    kind = "report",
                    title = pb["title"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
                        ?: BookTopic.PERSONAL.bookTitle,
                    created = 0,
                    profileId = profileId,
                    readingTopic = BookTopic.PERSONAL.key,
                )
            }
            return ProfileChartPreview(
                chart = chart,
                personalBook = reading,
                unlockCost = root["unlockCost"]?.jsonPrimitive?.intOrNull ?: 100,
                balance = root["balance"]?.jsonPrimitive?.intOrNull,
                opening = ProfileOpening.parse(root),
            )
        }

        /**
         * For example, priceLine(100, 250) gives "100 问币 · 当前余额 250", and priceLine(100, null)
         * gives "100 问币".
         */
        fun priceLine(cost: Int, balance: Int?): String {
            val bal = balance?.let { " · 当前余额 $it" } ?: ""
            return "$cost 问币$bal"
        }
    }
}
