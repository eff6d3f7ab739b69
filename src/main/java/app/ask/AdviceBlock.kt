package app.ask

/**
 * One block of a parsed advice answer (see [AdviceParser]): paragraph, bullet or numbered list,
 * table, heading, keyline, confidence badge, or a titled part holding more blocks.
 */
sealed interface AdviceBlock
