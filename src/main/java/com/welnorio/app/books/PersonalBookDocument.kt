/*
 * Models a serializable personal book and derives from its fields whether the app can show it
 * without fetching again. isSupported and hasCurrentPresentation both feed
 * opensInstantlyFromCache, which also needs a revision and no pending upgrade. Every field has a
 * default, so missing keys decode to empty values.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookDocument(
    val schemaVersion: Int = 0,
    val contentVersion: String = "",
    val id: String = "",
    val kind: String = "",
    val title: String = "",
    val format: String = "",
    val opening: String = "",
    val chapters: List<PersonalBookChapter> = emptyList(),
    val chart: PersonalBookChart? = null,
    val ziwei: ZiweiChart? = null,
    val revision: String? = null,
    val upgradeAvailable: Boolean? = null,
    val upgradeJob: PersonalBookUpgradeJob? = null,
    val regenerateJob: PersonalBookUpgradeJob? = null,
    val regenerateCost: Int? = null,
) {
    val isZiwei: Boolean
        get() = kind == "ziwei"

    /**
     * Both versions must match exactly, so a newer schema or content version is unsupported too.
     */
    val isSupported: Boolean
        get() = schemaVersion == SUPPORTED_SCHEMA_VERSION &&
            contentVersion == CURRENT_CONTENT_VERSION &&
            chapters.isNotEmpty()

    val hasCurrentPresentation: Boolean
        get() {
            // Only the "professional-v2" format is checked further; every other format passes.
            if (format != "professional-v2") return true
            val chart = chart ?: return false
            val details = chart.pillarDetails
            val strengthSectionIds = chart.factSections
                ?.map { it.id }
                ?.toSet()
                ?.containsAll(listOf("strength", "climate", "marks"))
            // Null factSections leaves strengthSectionIds null, which fails the final check.
            return chart.presentationVersion == 2 &&
                (details?.size ?: 0) >= 3 &&
                chart.elements.size == 5 &&
                !chart.currentLuck.annualFlow.isNullOrEmpty() &&
                strengthSectionIds == true
        }

    /**
     * A null upgradeAvailable counts the same as false here.
     */
    val opensInstantlyFromCache: Boolean
        get() = isSupported &&
            hasCurrentPresentation &&
            revision != null &&
            upgradeAvailable != true

    companion object {
        const val SUPPORTED_SCHEMA_VERSION = 1
        const val CURRENT_CONTENT_VERSION = "personal-book-native-v1"
        val NATIVE_KINDS = setOf("report", "ziwei")
    }
}
