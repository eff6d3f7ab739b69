package app.ask

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

/** Drain the round's buffer into its visible text, paced so
 *  tokens land like handwriting, not a paste. */
internal suspend fun TypewriterEffect(scanner: TextScanner, round: Round, shown: MutableState<String>) {
    // Compare against the last snapshot seen; if the new snapshot doesn't
    // extend it, this is a fresh round — re-seed.
    val snap = round.answer
    val pending = round.pending
    // On first contact, remember whether this round started out pending.
    if (!scanner.inQuotes) { scanner.inQuotes = true; scanner.escaped = pending }
    scanner.done = pending
    // Appends only while the round is still pending, started out pending, and the new snapshot
    // extends the last one.
    if (pending && scanner.escaped && snap.startsWith(scanner.name)) {
        val newPart = snap.substring(scanner.name.length)
        scanner.buffer.append(newPart)
        scanner.name = snap
    } else {
        // Fresh snapshot diverges → full restart.
        scanner.text = snap; scanner.name = snap; scanner.buffer = StringBuilder(); scanner.position = 0
        scanner.startValue = 0.0; scanner.endValue = 0.0; scanner.escaped = pending && pending
    }
    shown.value = scanner.text
    // If we have no more to drain, show everything immediately.
    if (!scanner.hasMore()) { shown.value = scanner.text; return }
    while (true) {
        if (!scanner.hasMore()) {
            shown.value = scanner.text
            break
        }
        // The 0.04 used below is this tick in seconds.
        delay(40L)
        if (!scanner.hasMore()) continue
        // Short pause after sentence-ending punctuation.
        if (scanner.endValue > 0) {
            scanner.endValue -= 0.04
            continue
        }
        val remaining = scanner.buffer.length - scanner.position
        // Rate is in characters per second. done mirrors pending, so a finished round drains fast
        // (remaining/2, 100–600) and a pending one slower (remaining/0.45, 14–150). Example: 90
        // pending characters give 200, capped to 150, so six per tick.
        val target = if (!scanner.done) {
            (remaining / 2.0).coerceIn(100.0, 600.0)
        } else {
            (remaining / 0.45).coerceIn(14.0, 150.0)
        }
        // Unspent credit carries to the next tick, capped at 24 characters.
        scanner.startValue = (scanner.startValue + 0.04 * target).coerceAtMost(24.0)
        val sb = StringBuilder()
        while (scanner.startValue >= 1.0 && scanner.hasMore()) {
            val c = scanner.buffer[scanner.position]
            sb.append(c)
            scanner.position++
            scanner.startValue -= 1.0
            // Ends the batch at punctuation; the 0.06 pause skips two 40 ms ticks.
            if ("。！？；\n".contains(c)) { scanner.endValue = 0.06; break }
        }
        if (sb.isNotEmpty()) {
            scanner.text += sb
            if (!scanner.hasMore()) { scanner.buffer = StringBuilder(); scanner.position = 0; scanner.startValue = 0.0 }
            shown.value = scanner.text
        }
    }
}
