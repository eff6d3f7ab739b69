/*
 * Builds a dashboard snapshot from a JSON object and decodes each section on its own, so one
 * malformed section does not stop the others. fromJson reads each key through decodeField, which
 * returns null when the key is absent or decoding fails. List fields then fall back to empty.
 * Concerns and concern starters go through their own parsers.
 */
package app.net

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

data class Dashboard(
    val dailyMatters: DailyMatters?,
    val profile: ProfileSummary?,
    val profiles: List<ProfileSummary>,
    val profilePillars: ProfilePillars?,
    val todayItem: DailyPrompt?,
    val cycle: Cycle?,
    val periodicBooks: PeriodicBooks?,
    val dailyFocus: List<String>,
    val dailyFocusOptions: List<DailyFocusOption>,
    val concerns: List<ConcernItem>,
    val concernStarters: ConcernStarters,
    val concernLimit: Int,
    val cards: List<JsonObject> = emptyList(),
) {
    /**
     * Alias for todayItem, which fromJson fills from the "dailyPrompt" key rather than a
     * "todayItem" key.
     */
    val dailyPrompt: DailyPrompt? get() = todayItem

    val pillars: ProfilePillars? get() = profilePillars

    companion object {
        fun fromJson(root: JsonObject): Dashboard {
            // Kept only if it decodes and enabled is exactly true. For example, {"enabled": false}
            // or an undecodable object both give null.
            val dailyMatters = decodeField(root["dailyMatters"], DailyMatters.serializer()).takeIf { it?.enabled == true }
            val profile = decodeField(root["profile"], ProfileSummary.serializer().nullable)
            // ListSerializer fails on the first bad element, so a single malformed profile drops
            // the whole list to empty.
            val profiles = decodeField(root["profiles"], ListSerializer(ProfileSummary.serializer())) ?: emptyList()
            val profilePillars = decodeField(root["profilePillars"], ProfilePillars.serializer().nullable)
            val dailyPrompt = decodeField(root["dailyPrompt"], DailyPrompt.serializer().nullable)
            val cycle = decodeField(root["cycle"], Cycle.serializer().nullable)
            val periodicBooks = decodeField(root["periodicBooks"], PeriodicBooks.serializer().nullable)
            val dailyFocus = decodeField(root["dailyFocus"], ListSerializer(String.serializer())) ?: emptyList()
            val dailyFocusOptions = decodeField(root["dailyFocusOptions"], ListSerializer(DailyFocusOption.serializer())) ?: emptyList()
            val concerns = ConcernItem.parseList(root["concerns"])
            val concernStarters = ConcernStarters.parse(root["concernStarters"])
            // Missing or non-positive limits fall back to 5
            val concernLimit = JsonLongs.asLong(root["concernLimit"])?.toInt()?.takeIf { it > 0 } ?: 5
            val cards = decodeField(root["cards"], ListSerializer(JsonObject.serializer())) ?: emptyList()
            return Dashboard(
                dailyMatters = dailyMatters,
                profile = profile,
                profiles = profiles,
                profilePillars = profilePillars,
                todayItem = dailyPrompt,
                cycle = cycle,
                periodicBooks = periodicBooks,
                dailyFocus = dailyFocus,
                dailyFocusOptions = dailyFocusOptions,
                concerns = concerns,
                concernStarters = concernStarters,
                concernLimit = concernLimit,
                cards = cards
            )
        }

        /**
         * Any Throwable, including a JSON null passed to a non-nullable serializer, becomes null.
         * Callers cannot tell a missing key from a decode failure.
         */
        private fun <T> decodeField(element: kotlinx.serialization.json.JsonElement?, serializer: kotlinx.serialization.KSerializer<T>): T? {
            if (element == null) return null
            return try {
                Api.json.decodeFromJsonElement(serializer, element)
            } catch (_: Throwable) {
                null
            }
        }
    }
}
