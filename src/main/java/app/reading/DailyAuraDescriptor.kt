/*
 * Immutable value holding the versioned parameters that describe one daily aura.
 */
package app.reading

data class DailyAuraDescriptor(
    val version: Int,
    val material: MoodMaterial,
    val form: Form,
    val motion: OrbMotion,
    val intensity: Double,
    val seed: Long,
    val axisX: Double,
    val axisY: Double
)
