package app.feedback

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** The touches the app answers with a short vibration, and how long each lasts (ms). */
enum class HapticEvent(val millis: Long) {
    /** A tossed coin lands. */
    LAND(12L),
    /** One step of the cast reveal shows (CastRitual's per-step pulse). */
    TICK(8L),
    /** The cast settles: the reveal is complete (CastRitual's closing pulse) or no toss is left undecided. */
    SETTLE(30L),
}

/** One short vibration for [event]; nothing on a device without a vibrator. */
fun playHaptic(context: Context, event: HapticEvent) {
    context.getSystemService(Vibrator::class.java)
        ?.vibrate(VibrationEffect.createOneShot(event.millis, VibrationEffect.DEFAULT_AMPLITUDE))
}
