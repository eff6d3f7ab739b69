package app.reading

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.net.DailyAuraDescriptorDto

/** The orb's material: its four inks, from the halo ([accent]) to the core ([deep]). */
enum class MoodMaterial(val accent: Color, val deep: Color, val mid: Color, val soft: Color) {
    WATER(Color(0xFF3B6EA8), Color(0xFF1C3556), Color(0xFF6F9CC8), Color(0xFFD6E4F2)),
    GLASS(Color(0xFFB84A3A), Color(0xFF5A1F17), Color(0xFFD98373), Color(0xFFF6DCD5)),
    AURORA(Color(0xFF4C8C5A), Color(0xFF1F402A), Color(0xFF86BD8F), Color(0xFFDCEEDD)),
    CRYSTAL(Color(0xFF8C8C9C), Color(0xFF3A3A46), Color(0xFFB8B8C6), Color(0xFFEDEDF3)),
    VELVET(Color(0xFFB08A3E), Color(0xFF4E3A14), Color(0xFFD2B06E), Color(0xFFF3E8CF)),
}

/** The orb's shape: a ball, a field around it, or one that morphs. */
enum class Form { ORB, FIELD, MORPH }

/** How the orb moves. */
enum class OrbMotion { DRIFT, PULSE, SPIRIT, QUIET }

/** Shards drawn around the orb: the descriptor's x axis. */
val DailyAuraDescriptor.shardCount: Double get() = axisX

/** The orb's tail: the descriptor's y axis. */
val DailyAuraDescriptor.tailLength: Double get() = axisY

/**
 * The descriptor the daily's visual names: its material by element (water, metal, wood, fire,
 * earth) or by name, its form and motion by name; unknown names take the first of each.
 */
fun DailyAuraDescriptorDto.toDescriptor(): DailyAuraDescriptor {
    val byElement = mapOf("water" to MoodMaterial.WATER, "metal" to MoodMaterial.CRYSTAL, "wood" to MoodMaterial.AURORA, "fire" to MoodMaterial.GLASS, "earth" to MoodMaterial.VELVET)
    return DailyAuraDescriptor(
        version,
        byElement[material.lowercase()] ?: MoodMaterial.entries.firstOrNull { it.name.equals(material, true) } ?: MoodMaterial.WATER,
        Form.entries.firstOrNull { it.name.equals(form, true) } ?: Form.ORB,
        OrbMotion.entries.firstOrNull { it.name.equals(motion, true) } ?: OrbMotion.DRIFT,
        intensity, seed, axisX, axisY,
    )
}

/** Today's aura orb, drawn still (the gradient layers; the shader's source is not in the app). */
@Composable
fun DailyAuraOrb(visual: DailyAuraDescriptorDto, modifier: Modifier = Modifier) {
    val params = remember(visual) { visual.toDescriptor() }
    Canvas(modifier.fillMaxWidth().height(160.dp)) {
        MorphingOrbDrawer(null, 0.0, params, params.intensity.toFloat(), 0.5f, 0.5f, false)(this)
    }
}
