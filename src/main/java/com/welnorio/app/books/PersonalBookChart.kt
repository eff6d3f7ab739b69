/*
 * Holds a serializable chart whose fields all default to null or empty values, so partial payloads
 * still decode. The computed archiveDiagnostics rebuilds its entries from the fact sections on
 * every read. It pairs the strength level with the strength section summary, then splits the
 * climate summary into climate and passage values, each explained by the text of the row with the
 * matching label.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookChart(
    val presentationVersion: Int? = null,
    val declaration: PersonalBookDeclaration? = null,
    val pillars: PersonalBookPillars = PersonalBookPillars(),
    val pillarDetails: List<PersonalBookPillarDetail>? = null,
    val dayMaster: PersonalBookDayMaster = PersonalBookDayMaster(),
    val elements: List<PersonalBookElement> = emptyList(),
    val strength: PersonalBookStrength = PersonalBookStrength(),
    val pattern: PersonalBookPattern = PersonalBookPattern(),
    val roles: List<PersonalBookRole> = emptyList(),
    val favorable: List<PersonalBookElementCondition> = emptyList(),
    val conditional: List<PersonalBookElementCondition> = emptyList(),
    val unfavorable: List<PersonalBookElementCondition> = emptyList(),
    val inquiry: PersonalBookInquiry? = null,
    val timeAdjustment: PersonalBookTimeAdjustment? = null,
    val factSections: List<PersonalBookFactSection>? = null,
    val currentLuck: PersonalBookCurrentLuck = PersonalBookCurrentLuck(),
    val board: PersonalBookBoard? = null,
    val interactions: PersonalBookInteractions? = null,
) {
    /**
     * Entries come in a fixed order: strength, climate, passage. Each appears only when its
     * section exists, and the climate and passage entries also need a non-empty value.
     */
    val archiveDiagnostics: List<PersonalBookDiagnostic>
        get() {
            val diagnostics = mutableListOf<PersonalBookDiagnostic>()
            // Added whenever the section exists, even if strength.level is empty.
            factSection("strength")?.let { section ->
                diagnostics += PersonalBookDiagnostic(
                    "strength",
                    label = "日主旺衰",
                    value = strength.level,
                    explanation = section.summary,
                )
            }
            factSection("climate")?.let { section ->
                // The summary holds the climate value first and the passage value second.
                val parts = section.summary
                    .split(" · ")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                // For example, the summary "调候用火 · 水火通关" splits into ["调候用火", "水火通关"], giving the
                // climate value "用火" and the passage value "水火通关".
                val climate = parts.firstOrNull()?.cleanClimateValue().orEmpty()
                // Parts after the second are ignored, and a missing second part skips the passage
                // entry.
                val pattern = parts.drop(1).firstOrNull().orEmpty()
                if (climate.isNotEmpty()) {
                    // The explanation is empty when no row has the label "调候".
                    diagnostics += PersonalBookDiagnostic(
                        "climate",
                        label = "调候",
                        value = climate,
                        explanation = section.rows.firstOrNull { it.label == "调候" }?.text.orEmpty(),
                    )
                }
                if (pattern.isNotEmpty()) {
                    diagnostics += PersonalBookDiagnostic(
                        "passage",
                        label = "通关",
                        value = pattern,
                        explanation = section.rows.firstOrNull { it.label == "通关" }?.text.orEmpty(),
                    )
                }
            }
            return diagnostics
        }

    /**
     * Strips a leading "调候" from the value. Strings without that prefix come back unchanged.
     */
    private fun String.cleanClimateValue(): String =
        when {
            this == "调候不急" -> "不急"
            startsWith("调候") -> removePrefix("调候")
            else -> this
        }

    /**
     * A null list is treated as empty. If ids repeat, the first section wins.
     */
    private fun factSection(id: String): PersonalBookFactSection? =
        factSections.orEmpty().firstOrNull { it.id == id }
}
