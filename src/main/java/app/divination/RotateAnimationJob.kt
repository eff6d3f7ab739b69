/*
 * Spins one item by two full turns plus a half turn for each unit of its index, measured from its
 * current angle. The start is delayed by 50 ms per index, so a row of items begins spinning one
 * after another.
 */
package app.divination

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun runRotateAnimation(
    index: Int, 
    rotation: Animatable<Float, AnimationVector1D>
) {
    val initialValue = index.toLong() * 50L
    delay(initialValue)
    
    val currentValue = rotation.value
    val currentIndex = index.toFloat()
    // Example: with index 2 starting at 0°, the animation waits 100 ms and then turns to 0 + 720 +
    // 360 = 1080° over 520 ms.
    val targetValue = currentIndex * 180f + (currentValue + 720f)
    
    val animationSpec = tween<Float>(
        durationMillis = 520, 
        easing = FastOutSlowInEasing
    )
    rotation.animateTo(targetValue, animationSpec)
}
