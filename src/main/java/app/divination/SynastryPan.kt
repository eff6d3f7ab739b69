package app.divination

/** Synastry (合盘) result for two people. */
data class SynastryPan(
    val personA: Person,
    val personB: Person,

    /** Display label for A; "" when no name was given. */
    val nameA: String,
    /** Display label for B; "" when no name was given. */
    val nameB: String,
    /** "couple" | "friend" | "colleague" | "partner" | "family" | "parent_child". */
    val relationship: String,

    val archetype: Archetype?,
    val look: LookRelation?,
    val stemHe: StemHe?,

    val spousePalace: Bond?,
    val zodiac: Bond?,
    val cross: Cross?,
    val tone: Tone?,
    val pattern: Pattern2?,
    val complement: Complement?,
    val luckSync: LuckSync?,
) {
    /**
     * Falls back to the same label that replaceDefaultNames searches for, so an unnamed side maps
     * that label onto itself.
     */
    fun nameAOrDefault(): String = nameA.ifEmpty { "第一方" }
    fun nameBOrDefault(): String = nameB.ifEmpty { "第二方" }

    /** True only when both persons have [Person.gan] set. */
    fun hasBothPersons(): Boolean = personA.gan.isNotEmpty() && personB.gan.isNotEmpty()

    /** Label for the relationship category; "合盘" for unknown values. */
    val relationshipLabel: String
        get() = when (relationship) {
            "couple" -> "伴侣"
            "friend" -> "朋友"
            "colleague" -> "同事"
            "partner" -> "合作伙伴"
            "family" -> "亲属"
            "parent_child" -> "父母与子女"
            else -> "合盘"
        }

    /** The tone tier when it is non-empty; null otherwise. */
    val toneTier: String? get() = tone?.tier?.takeIf { it.isNotEmpty() }

    /** The archetype's two sides joined with " × ", else the archetype's name; null when neither is set. */
    fun elementPair(): String? {
        val f = archetype?.imgA
        val t = archetype?.imgB
        // The pair needs both sides non-empty. For example, imgA "A" with imgB "" falls back to
        // the archetype name.
        return if (f.isNullOrEmpty() || t.isNullOrEmpty()) {
            val name = archetype?.name
            if (!name.isNullOrEmpty()) name else null
        } else "$f × $t"
    }

    /** Archetype type and "基调" + tone tier, the non-empty ones joined with " · "; null when none remain. */
    fun subtitle(): String? {
        // Nulls are dropped first and empty strings after. For example, type "" with tier "x"
        // gives "基调x", and with no type and no tier the result is null.
        return listOfNotNull(
            archetype?.type,
            toneTier?.let { "基调$it" },
        ).filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }?.joinToString(" · ")
    }

    /** Replaces the default labels "第一方" / "第二方" in [text] with the display names. */
    fun replaceDefaultNames(text: String): String =
        text.replace("第一方", nameAOrDefault()).replace("第二方", nameBOrDefault())

    companion object {
        val relationTypes: List<String> = listOf("偏合", "中性", "偏磨", "冲克为主")
    }
}
