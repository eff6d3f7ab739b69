/*
 * Flags a month as past or current against a clock in the fixed Asia/Shanghai zone, parsing its
 * bounds from strings.
 */
package com.welnorio.app.books

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

data class AnnualMonthState(
    val past: Boolean,
    val current: Boolean,
) {
    companion object {
        val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")

        fun now(): LocalDateTime = LocalDateTime.now(ZONE)

        fun of(
            startsAt: String,
            endsAt: String,
            past: Boolean,
            current: Boolean,
            now: LocalDateTime,
        ): AnnualMonthState {
            val start = parse(startsAt)
            val end = parse(endsAt)
            // If either bound fails to parse, the caller's flags are returned unchanged.
            if (start == null || end == null) return AnnualMonthState(past, current)
            // Past means end is at or before now; current means start is at or before now and now
            // is before end. So when now equals end, the month is past, not current.
            return AnnualMonthState(
                past = !end.isAfter(now),
                current = !start.isAfter(now) && now.isBefore(end),
            )
        }

        // Accepts a local date-time, an offset date-time (converted to ZONE) or a plain date prefix.
        fun parse(value: String): LocalDateTime? {
            val trimmed = value.trim()
            if (trimmed.isEmpty()) return null
            // The formats are tried in order. The last fallback reads only the first 10
            // characters, so a value with a valid date prefix but an unparseable rest becomes
            // midnight of that date.
            return runCatching { LocalDateTime.parse(trimmed) }.getOrNull()
                ?: runCatching { OffsetDateTime.parse(trimmed).atZoneSameInstant(ZONE).toLocalDateTime() }.getOrNull()
                ?: runCatching { LocalDate.parse(trimmed.take(10)).atStartOfDay() }.getOrNull()
        }
    }
}
