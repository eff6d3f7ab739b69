package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * Immutable set of sixteen colors. Being a data class, equals, hashCode and toString cover every
 * slot.
 *
 * Arguments are positional, in declaration order. Swapping two colors compiles without error,
 * so callers must keep exactly this order.
 */
data class InkPalette(
    val parchment: Color,
    val ivory: Color,
    val warmSand: Color,
    val brand: Color,
    val brandLight: Color,
    val stone: Color,
    val olive: Color,
    val gold: Color,
    val seal: Color,
    val sealSoft: Color,
    val actionSeal: Color,
    val onSeal: Color,
    val danger: Color,
    val onDanger: Color,
    val border: Color,
    val borderSoft: Color,
) {
    // Role names that screens read; each is one of the sixteen slots.
    val textPrimary: Color get() = brand
    val textSecondary: Color get() = stone
    val textMuted: Color get() = gold
    val textTertiary: Color get() = gold
    val accent: Color get() = actionSeal
    val onAccent: Color get() = onSeal
    val primaryText: Color get() = brand
    val secondaryText: Color get() = stone
    val primaryInk: Color get() = brand
    val secondaryInk: Color get() = stone
    val headerText: Color get() = brand
    val hintText: Color get() = gold
    val ink: Color get() = brand
    val inkSoft: Color get() = stone
    val muted: Color get() = gold
    val surface: Color get() = ivory
    val background: Color get() = parchment
    val divider: Color get() = borderSoft
    // The periodic follow-up screen's roles.
    val inkFaint: Color get() = gold
    val inkSub: Color get() = stone
    val accentInk: Color get() = actionSeal
    val panel: Color get() = ivory
    val chip: Color get() = warmSand
    val chipSelected: Color get() = sealSoft

    // Brand and gold as Color's packed value, for Java callers (Rung.toTextStyle(Long)).
    val brandPacked: Long get() = brand.value.toLong()
    val goldPacked: Long get() = gold.value.toLong()

    // The divination menus' roles (ActionBarButtons): a faint label, the ink, and the alert of a delete.
    val faint: Color get() = inkFaint
    val alert: Color get() = danger
    val faintPacked: Long get() = faint.value.toLong()
    val inkPacked: Long get() = ink.value.toLong()
    val alertPacked: Long get() = alert.value.toLong()

    companion object {
        // The light palette's inks, for screens drawn on fixed paper.
        val Ink: Color get() = ColorSchemes.lightScheme.brand
        val InkSoft: Color get() = ColorSchemes.lightScheme.stone
        val InkFaint: Color get() = ColorSchemes.lightScheme.gold
        val Paper: Color get() = ColorSchemes.lightScheme.parchment
    }
}
