/*
 * Serializable reading chart with defaults for every field, plus a helper that describes a Role2's
 * effect on the target from its hidden, moving and quiet lines.
 */
package app.divination

import kotlinx.serialization.Serializable

@Serializable
data class LiuyaoPan(
    val meta: Meta = Meta(),
    val ben: Hexagram = Hexagram(),
    val bian: Bian? = null,
    val movingPos: List<Int> = emptyList(),
    val fuShen: List<FuShen> = emptyList(),
    val flags: List<String> = emptyList(),
    val yongShen: YongShen2 = YongShen2(),
    val presets: List<String> = emptyList(),
) {
    companion object {
        private const val NONE = "不上卦"

        fun describeYongShenEffect(
            role: Role2,
            generate: Boolean,
        ): String =
            when {
                // Checked first, so a hidden role returns NONE even when it lists moving lines or
                // positions; a role with neither also returns NONE.
                role.hidden -> NONE
                role.moving.isNotEmpty() -> "第${role.moving.joinToString("、")}爻发动，${if (generate) "生扶用神" else "克制用神"}"
                role.positions.isNotEmpty() -> "第${role.positions.joinToString("、")}爻安静"
                else -> NONE
            }
    }
}
