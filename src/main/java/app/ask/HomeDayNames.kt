package app.ask

import androidx.compose.ui.graphics.Color
import app.net.DailyDaySlice
import app.net.DailyPrompt
import app.net.Dashboard
import app.theme2.InkPalette

// The names app/ask/HomeComposables.kt reads the dashboard, the day and the palette by.

/** The dashboard's daily of today. */
internal val Dashboard.today: DailyPrompt? get() = todayItem

/** The day of the month of the daily's day (yyyy-MM-dd), without a leading zero. */
internal val DailyPrompt.day: String get() = dayKey.takeLast(2).trimStart('0')

/** The questions asked on the day, one a round. */
internal val DailyDaySlice.questions: List<String> get() = rounds.map { it.question }

/** The palette's secondary and tertiary text inks. */
internal val InkPalette.secondary: Color get() = textSecondary
internal val InkPalette.tertiary: Color get() = textTertiary
