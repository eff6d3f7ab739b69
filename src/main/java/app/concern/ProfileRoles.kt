package app.concern

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.bazi.ui.buildProfileJson
import app.books.ui.CalendarConverterState
import app.theme2.Dimens
import app.theme2.InkPalette
import app.theme2.Rung
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.currentPalette

// Role names the profile screens (ProfileScreen, ProfileCard, CardLabel, ProfileBirthEditScreen,
// createArchiveScreen) read, each an existing spacing, rung or palette slot.

val Dimens.cardPadding get() = screenHorizontal
val Dimens.gutter get() = screenHorizontal
val Dimens.spaceSm get() = gapSmall
val Dimens.spaceMd get() = gapMedium
val Dimens.spaceLg get() = large
val Dimens.spaceXl get() = gapLarge
// and those of "立新档案" (app.bazi createArchiveScreen)
val Dimens.pagePadding get() = screenHorizontal
val Dimens.gapXs get() = gapTiny
val Dimens.gapSm get() = gapSmall
val Dimens.gapMd get() = gapMedium
val Dimens.gapLg get() = gapLarge
val Dimens.headerGap get() = gapMedium
// and the top of the reading notes (app.bazi showReadingNotes), as deep as their bottom
val Dimens.sectionTop get() = sectionBottom

val TextStyles.medium: Rung get() = bodyMedium
val TextStyles2.small: Rung get() = titleStyle
val TextStyles2.hint: Rung get() = captionStyle

/** The style in [color]. */
fun Rung.colored(color: Color): TextStyle = toTextStyle(color)

val InkPalette.accentMuted: Color get() = sealSoft
val InkPalette.primary: Color get() = actionSeal
val InkPalette.onPrimary: Color get() = onSeal
val InkPalette.surfaceVariant: Color get() = warmSand
val InkPalette.textHint: Color get() = gold

/** A profile card's surface: the palette's surface colour under rounded corners. */
@Composable
fun Modifier.cardSurface(): Modifier = background(currentPalette().surface, RoundedCornerShape(12.dp))

/** The birth form reads a loaded field as an int, null when absent or not an int. */
fun CalendarConverterState.readInt(obj: kotlinx.serialization.json.JsonObject, key: String): Int? =
    CalendarConverterState.getIntFromJson(obj, key)

/** The form's fields as the server takes them, to tell later whether anything was changed. */
fun CalendarConverterState.snapshot(): String = buildProfileJson(this, "").toString()
