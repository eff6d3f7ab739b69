/*
 * Draws the framed block that holds a personal book's opening, and the filled action lines of the
 * unlock card. PersonalBookMainline parses the opening text into blocks and hands them to
 * PersonalBookReadingUnitBody inside PersonalBookMainlineFrame, which other callers can also fill
 * with their own column content.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** The frame of the book's written mainline under the free chart, around [content]. */
@Composable
fun PersonalBookMainlineFrame(horizontalPadding: Dp, content: @Composable ColumnScope.() -> Unit) {
    val palette = ThemeConstants.colorsFor()
    // The first padding is an outer margin, so the clip and surface background start inside it.
    // The second padding then insets the content from the rounded edge.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .clip(RoundedCornerShape(ThemeConstants.buttonCorner))
            .background(palette.surface)
            .padding(Dimens.gapMedium),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        content()
    }
}

/** The mainline [opening] (the book's first pages, `**…**` set in bold) in its frame. */
@Composable
fun PersonalBookMainline(opening: String, horizontalPadding: Dp) {
    PersonalBookMainlineFrame(horizontalPadding) {
        // The unit has id 0 and no title, and no onQuote is passed. So every block is drawn as
        // plain text through boldMarked rather than as selectable, quotable text.
        PersonalBookReadingUnitBody(PersonalBookReadingUnit(0, null, PersonalBookBlockParser.parse(opening)))
    }
}

/** An outlined action line of the unlock card. */
@Composable
fun PersonalBookAction(text: String, onClick: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Text(
        text,
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeConstants.buttonCorner))
            .background(palette.actionSeal)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(vertical = 12.dp, horizontal = Dimens.gapMedium),
        style = TextStyles.bodyLargeEmphasis.withColor(palette.onSeal),
    )
}
