/*
 * Shows a rounded card for one Day: an animation on the left and three lines of text on the right,
 * taken from one of the day's loading phases. A loop started once in an effect advances an
 * elapsed-seconds state every 16 ms, and each recomposition picks the phase from that value. The
 * compact flag shrinks the corner radius, padding, spacing, animation size and text sizes
 * together.
 */
package app.bazi

import app.theme2.Day
import app.theme2.DarkThemeUtils
import app.theme2.Elements
import app.theme2.HexagramStyle
import app.theme2.InferenceLoadingPhase
import app.theme2.StyleDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

@Composable
fun WeatherStateCard(day: Day, compact: Boolean = false, modifier: Modifier = Modifier) {
    // Remembered, so recompositions keep the time the card first entered composition and do not
    // restart the count.
    val animationStartedMs = remember { System.currentTimeMillis() }
    val loadingElapsed = remember { mutableStateOf(0f) }
    LaunchedEffect(Unit) {
        // coerceAtLeast keeps the start at zero if the clock reads earlier than the remembered
        // time.
        var elapsedMs = (System.currentTimeMillis() - animationStartedMs).coerceAtLeast(0L)
        // The loop runs until the effect is cancelled when the card leaves composition.
        while (true) {
            loadingElapsed.value = elapsedMs / 1000f
            delay(16L)
            // Adds a fixed 16 ms per pass instead of rereading the clock, so the value counts loop
            // passes. Slow frames therefore make it lag real time.
            elapsedMs += 16
        }
    }
    // The shown phase advances with the seconds elapsed since the card appeared.
    val seconds = loadingElapsed.value
    // Thresholds: below 2 s shows phases[0], 2 s up to 6 s shows phases[1], then phases[2] from
    // then on. For example, 3.5 s selects phases[1]. phases needs at least three entries.
    val phase: InferenceLoadingPhase = if (seconds < 2f) {
        day.phases[0]
    } else if (seconds < 6f) {
        day.phases[1]
    } else {
        day.phases[2]
    }
    // Modifier order matters here. The shadow comes before clip, so it is not cut off. The
    // background comes after clip, so it fills only the rounded shape. Padding comes last, so it
    // sits inside the colored area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(if (compact) 18.dp else 22.dp),
                ambientColor = (if (DarkThemeUtils.isDarkTheme()) Color(0xFF000000) else Color(0xFF4C4B47)).copy(alpha = 0.1f),
                spotColor = (if (DarkThemeUtils.isDarkTheme()) Color(0xFF000000) else Color(0xFF4C4B47)).copy(alpha = 0.1f)
            )
            .clip(RoundedCornerShape(if (compact) 18.dp else 22.dp))
            .background(Elements.surfaceColor())
            .padding(horizontal = if (compact) 16.dp else 20.dp, vertical = if (compact) 15.dp else 19.dp),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 15.dp else 19.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each entry of Day is drawn with the animation style of the same position.
        val style = when (day.ordinal) {
            // A Day with ordinal 5 or above reaches the else branch and throws.
            0 -> HexagramStyle.ORBIT
            1 -> HexagramStyle.YAO
            2 -> HexagramStyle.GRID
            3 -> HexagramStyle.COIN
            4 -> HexagramStyle.RINGS
            else -> throw NoWhenBranchMatchedException()
        }
        // The animation size follows the same compact switch: 62 dp when compact, 78 dp otherwise.
        drawStatusAnimation(style, if (compact) 62.dp else 78.dp, null)
        // weight(1f, true) gives the text column all the row width left after the animation.
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 8.dp)
        ) {
            // The phase tag is drawn in monospace at a fixed 11 sp, whatever the compact setting.
            Text(
                text = phase.tag,
                fontFamily = FontFamily.Monospace,
                style = TextStyle(
                    color = Elements.shadowColor(),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 1.25.sp,
                    lineHeight = 13.8.sp
                )
            )
            // Only the title and description sizes change with compact.
            Text(
                text = phase.title,
                style = TextStyle(
                    color = Elements.dividerColor(),
                    fontSize = if (compact) 16.sp else 18.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = StyleDefaults.defaultStyle,
                    letterSpacing = 0.7.sp,
                    lineHeight = if (compact) 20.sp else 22.sp
                )
            )
            Text(
                text = phase.description,
                style = TextStyle(
                    color = Elements.borderColor(),
                    fontSize = (if (compact) 11.5 else 12.5).sp,
                    fontWeight = FontWeight.Light,
                    letterSpacing = 0.sp,
                    lineHeight = if (compact) 15.sp else 17.sp
                )
            )
        }
    }
}

