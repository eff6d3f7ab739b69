/*
 * Paints an orb into a DrawScope, by runtime shader when it can and by stacked Compose gradients
 * otherwise. On API 33 and up with a shader present, the descriptor's form, material, motion,
 * intensity, seed, shard count and tail length go in as uniforms along with the touch values, and
 * one rectangle fills the area. If anything in that path throws, drawing drops to the fallback.
 * The fallback works out one radius and center, then draws in order: a shadow well, an outer glow,
 * a dashed ring for FIELD only, a lit body, a material overlay clipped to the body, a rim, an
 * outline and a highlight; phase animates the dashes and some overlays.
 */
package app.reading

import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import app.shader.RuntimeShaderUniforms
import kotlin.math.PI
import kotlin.math.sin

/**
 * The constructor intensity is separate from params.intensity: the shader receives
 * params.intensity as its intensity uniform and this value as the theme uniform.
 */
class MorphingOrbDrawer(
    val shader: RuntimeShader?,
    val phase: Double,
    val params: DailyAuraDescriptor,
    val intensity: Float,
    val touchPhase: Float,
    val touchGravity: Float,
    val touching: Boolean,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val shader = shader
        // Stopping at 1px or less keeps the smaller side above 1, so every radius derived below
        // stays positive.
        if (drawScope.size.width <= 1f || drawScope.size.height <= 1f) return
        val sdk = Build.VERSION.SDK_INT
        val mat = params.material
        val form = params.form
        val shard = params.shardCount
        val tail = params.tailLength
        // RuntimeShader exists only from API 33, so older devices always take the gradient path.
        if (sdk >= 33 && shader != null) {
            try {
                RuntimeShaderUniforms.setResolution(shader, drawScope.size.width, drawScope.size.height)
                RuntimeShaderUniforms.setPhase(shader, phase.toFloat())
                // Each enum goes in as a float code, for example MORPH as 2f and VELVET as 4f.
                RuntimeShaderUniforms.setForm(shader, when (form) {
                    Form.ORB -> 0f
                    Form.FIELD -> 1f
                    Form.MORPH -> 2f
                })
                RuntimeShaderUniforms.setMaterial(shader, when (mat) {
                    MoodMaterial.WATER -> 0f
                    MoodMaterial.GLASS -> 1f
                    MoodMaterial.AURORA -> 2f
                    MoodMaterial.CRYSTAL -> 3f
                    MoodMaterial.VELVET -> 4f
                })
                RuntimeShaderUniforms.setMotion(shader, when (params.motion) {
                    OrbMotion.DRIFT -> 0f
                    OrbMotion.PULSE -> 1f
                    OrbMotion.SPIRIT -> 2f
                    OrbMotion.QUIET -> 3f
                })
                RuntimeShaderUniforms.setIntensity(shader, params.intensity.toFloat())
                // Dividing by 4294967295.0 scales a seed in 0..4294967295 into 0..1, so 2147483648
                // gives about 0.5.
                ShaderUniforms.setSeedUniform(shader, (params.seed / 4294967295.0).toFloat())
                ShaderUniforms.setThemeUniform(shader, intensity)
                ShaderUniforms.setDayPhaseUniform(shader, touchPhase)
                RuntimeShaderUniforms.setShardCount(shader, shard.toFloat())
                RuntimeShaderUniforms.setTailLength(shader, tail.toFloat())
                // The no-argument drawRect fills the whole draw area, and the return skips the
                // fallback; a throw anywhere above lands in the empty catch and falls through to
                // the gradients, possibly after some uniforms were already set.
                drawScope.drawRect(ShaderBrush(shader))
                return
            } catch (t: Throwable) { }
        }
        // Gradient fallback when the runtime shader is unavailable or fails.
        val min = kotlin.math.min(drawScope.size.width, drawScope.size.height)
        // The form becomes 0/1 flags that scale the breathing, glow size and glow alpha below.
        val morph = if (form == Form.MORPH) 1f else 0f
        val field = if (form == Form.FIELD) 1f else 0f
        // The base radius is 31% of the smaller side, so a 200x300 area gives 62.
        val base = min * (0.31f)
        val breath = (0.015f) + morph * (0.015f)
        // A touchGravity of 0.5 leaves the size unchanged; at 1 the scale is 1.015, or 1.03 for
        // MORPH, and at 0 it is 0.985.
        val scale = 1f + ((touchGravity - 0.5f) * breath * 2f)
        val radius = base * scale
        // The shard count moves the orb right and the tail length moves it up; with min 200, shard
        // 1 and tail 0 the center sits 21px right of the middle and 3px below it.
        val center = Offset(
            drawScope.size.width / 2f + shard.toFloat() * (0.105f) * min,
            min * (0.015f) + (drawScope.size.height / 2f - tail.toFloat() * (0.09f) * min),
        )
        val wellW = radius * (1.6f)
        val wellH = radius * (0.38f)
        // The shadow well is a flat oval 1.6r wide and 0.38r tall, placed 0.88r below center, and
        // it darkens twice as much while touching.
        val lens = Offset(center.x, center.y + radius * (0.88f))
        val alphaW = if (touching) (0.1f) else (0.05f)
        drawScope.drawOval(
            Brush.radialGradient(listOf(Color.Black.copy(alpha = alphaW), Color.Transparent), lens, wellW / 2f),
            Offset(lens.x - wellW / 2f, lens.y - wellH / 2f),
            Size(wellW, wellH),
        )
        // The glow reaches 1.52r, or 1.70r for FIELD.
        val outerR = radius * ((1.52f) + field * (0.18f))
        val outerAlpha = if (touching) (0.28f) else (0.16f)
        // The glow's inner alpha is (0.8 + 0.4·field)·outerAlpha, so FIELD while touching gives
        // 1.2 × 0.28 = 0.336.
        val stops = arrayOf(
            0f to mat.accent.copy(alpha = (0.8f + field * (0.4f)) * outerAlpha),
            0.45f to mat.accent.copy(alpha = outerAlpha * (0.35f)),
            0.85f to mat.accent.copy(alpha = outerAlpha * (0.08f)),
            1f to Color.Transparent,
        )
        drawScope.drawCircle(
            Brush.radialGradient(*stops, center = center, radius = outerR), outerR, center,
        )
        // Only FIELD gets this ring: 4dp dashes with 8dp gaps, and an offset of 12·phase that
        // slides the pattern as phase advances.
        if (field > 0f) {
            drawScope.drawCircle(
                color = mat.accent.copy(alpha = 0.24f),
                radius = radius * (1.22f),
                center = center,
                style = Stroke(
                    width = with(drawScope) { 1.dp.toPx() },
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(with(drawScope) { 4.dp.toPx() }, with(drawScope) { 8.dp.toPx() }),
                        (12f * phase).toFloat(),
                    ),
                ),
            )
        }
        val dy = touchPhase.coerceIn(0f, 1f)
        // As touchPhase runs 0..1, lightX sweeps from -0.62 to 0.62 and lightY rises from 0.38 to
        // 0.74 at the midpoint, so 0.5 puts the light 0.31r straight above center.
        val lightX = 0.62f * -1f + 1.24f * dy
        val lightY = 0.38f + 0.36f * sin(touchPhase.coerceIn(0f, 1f) * PI.toFloat())
        val light = Offset(
            center.x + radius * lightX * (0.42f), center.y - radius * lightY * (0.42f),
        )
        // The body gradient is centred on the light point with radius 1.32r, which keeps the soft
        // colour reaching the body's edge.
        drawScope.drawCircle(
            Brush.radialGradient(
                0f to mat.deep.copy(alpha = 0.8f),
                0.22f to mat.mid,
                0.65f to mat.soft,
                1f to mat.soft,
                center = light,
                radius = radius * (1.32f),
            ),
            radius, center,
        )
        // Clipping to the body circle stops the material overlays from spilling past the orb.
        val clip = Path()
        clip.addOval(Rect(center.x - radius, center.y - radius, center.x + radius, center.y + radius))
        drawScope.clipPath(clip) {
            when (mat) {
                MoodMaterial.WATER -> {
                    // Five bands 0.38r apart shift down by up to one spacing as the fractional
                    // offset wraps, so the motion loops; Kotlin's % keeps the sign, so a negative
                    // phase shifts them up.
                    val waveOffset = ((phase * 0.04) % 1.0).toFloat()
                    for (i in -2..2) {
                        val y = i * radius * (0.38f) + waveOffset * radius * (0.38f)
                        drawScope.drawOval(
                            Brush.radialGradient(listOf(mat.deep.copy(alpha = 0.18f), Color.Transparent), Offset(center.x, center.y + y), radius * (0.9f)),
                            Offset(center.x - radius * (0.9f), center.y + y - radius * (0.22f)),
                            Size(radius * (1.8f), radius * (0.44f)),
                        )
                    }
                }

                MoodMaterial.GLASS -> {
                    // The glare alpha swings within 0.45 ± 0.08 and its center sways ±0.12r
                    // sideways, at different rates.
                    val slow = phase * 2.2
                    val glare = sin(slow).toFloat() * (0.08f)
                    val glare2 = Offset(center.x + radius * sin(phase * 1.1).toFloat() * (0.12f), center.y - radius * (glare + (0.15f)))
                    drawScope.drawCircle(
                        Brush.radialGradient(
                            0f to mat.deep.copy(alpha = glare + 0.45f),
                            0.5f to mat.accent.copy(alpha = 0.25f),
                            1f to Color.Transparent,
                            center = glare2,
                            radius = radius * (0.72f),
                        ),
                        radius * (0.72f), glare2,
                    )
                }

                // AURORA draws one fixed glow below and to the left of center, with no phase
                // motion.
                MoodMaterial.AURORA -> {
                    drawScope.drawCircle(
                        Brush.radialGradient(
                            0f to mat.mid.copy(alpha = 0.35f),
                            0.7f to mat.soft.copy(alpha = 0.25f),
                            1f to Color.Transparent,
                            center = Offset(center.x - radius * (0.15f), center.y + radius * (0.2f)),
                            radius = radius * (0.85f),
                        ),
                        radius * (0.85f),
                        Offset(center.x - radius * (0.15f), center.y + radius * (0.2f)),
                    )
                }

                MoodMaterial.CRYSTAL -> {
                    // The band is narrow and dark at mid-gradient; rotating 35° around the center
                    // turns it into a diagonal streak, and the clip trims the square to the
                    // circle.
                    drawScope.rotate(35f, center) {
                        val s = Brush.linearGradient(
                            0f to Color.Transparent,
                            0.45f to mat.deep.copy(alpha = 0.05f),
                            0.5f to mat.deep.copy(alpha = 0.32f),
                            0.55f to mat.deep.copy(alpha = 0.05f),
                            1f to Color.Transparent,
                            start = Offset(center.x - radius, center.y),
                            end = Offset(center.x + radius, center.y),
                        )
                        drawScope.drawRect(s, Offset(center.x - radius, center.y - radius), Size(radius * (2f), radius * (2f)))
                    }
                }

                MoodMaterial.VELVET -> {
                    // Three bands start 1.6 rad apart and rise and fall within ±0.25r as phase
                    // grows.
                    val sway = (0.6 * phase).toFloat()
                    for (i in 0..2) {
                        val y = sin((i * (1.6f) + sway).toDouble()).toFloat() * radius * (0.25f)
                        drawScope.drawOval(
                            Brush.radialGradient(listOf(mat.deep.copy(alpha = 0.22f), Color.Transparent), Offset(center.x, center.y + y), radius * (0.85f)),
                            Offset(center.x - radius * (0.85f), center.y + y - radius * (0.18f)),
                            Size(radius * (1.7f), radius * (0.36f)),
                        )
                    }
                }
            }
        }
        // The rim stays clear to 78% of the radius, then darkens toward an accent edge.
        drawScope.drawCircle(
            Brush.radialGradient(
                0f to Color.Transparent,
                0.78f to Color.Transparent,
                0.93f to mat.deep.copy(alpha = 0.22f),
                1f to mat.accent.copy(alpha = 0.65f),
                center = center,
                radius = radius,
            ),
            radius, center,
        )
        // A 0.8dp outline in the deep colour draws the orb's boundary.
        drawScope.drawCircle(
            mat.deep.copy(alpha = 0.28f), radius, center = center,
            style = Stroke(width = with(drawScope) { 0.8.dp.toPx() }),
        )
        // A small white-to-deep highlight at the light point, radius 0.26r, follows touchPhase.
        drawScope.drawCircle(
            Brush.radialGradient(
                0f to Color.White.copy(alpha = 0.72f),
                0.35f to mat.deep.copy(alpha = 0.4f),
                1f to Color.Transparent,
                center = light,
                radius = radius * (0.26f),
            ),
            radius * (0.26f), light,
        )
    }
}
