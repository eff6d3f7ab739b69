package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.divination.Factor
import app.divination.Ge
import app.divination.Person
import app.divination.SynastryPan
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * Renders one list of factors under an optional title. Each row starts with a hairline.
 */
@Composable
private fun FactorGroup(
    pan: SynastryPan, title: AnnotatedString?, factors: List<Factor>, highlight: Boolean, heading: String,
) {
    val c = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth()) {
        if (title != null) {
            Text(
                title,
                Modifier.padding(bottom = AppDimens.medium),
                style = TextStyles.labelSmall.toTextStyle(c.stone).copy(letterSpacing = 2.sp),
            )
        }
        // With no factors, a hairline and the heading text stand in for the list, so the group
        // never renders empty below its title.
        if (factors.isEmpty()) {
            Hairline(c.borderSoft)
            Text(heading, Modifier.padding(vertical = AppDimens.medium), style = TextStyles.bodySmall.toTextStyle(c.stone))
        }
        factors.forEach { factor ->
            Hairline(c.borderSoft)
            // An empty category counts as absent, so no empty bordered tag is drawn.
            val label = factor.category?.takeIf { it.isNotEmpty() }
            Row(
                Modifier.padding(vertical = AppDimens.medium),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
            ) {
                // The tag keeps to one line; when highlight is set, its border and text switch to
                // the danger colour.
                label?.let {
                    Text(
                        it,
                        Modifier
                            .alignByBaseline()
                            .border(
                                1.dp,
                                if (highlight) c.danger.copy(alpha = 0.45f) else c.border,
                                RoundedCornerShape(2),
                            )
                            .padding(horizontal = AppDimens.small, vertical = 1.dp),
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyles.labelSmall.toTextStyle(if (highlight) c.danger else c.stone),
                    )
                }
                // weight(1f) gives the text the width left after the tag, so long text wraps here.
                // alignByBaseline lines its first line up with the tag.
                Text(
                    pan.replaceDefaultNames(factor.text),
                    Modifier.weight(1f).alignByBaseline(),
                    style = TextStyles.bodyMedium.toTextStyle(c.olive),
                )
            }
        }
    }
}

@Composable
private fun Hairline(color: Color = ThemeConstants.colorsFor().border, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(1.dp).background(color))
}

@Composable
private fun PanCard(text: String, person: Person, ge: Ge) {
    val c = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().padding(vertical = AppDimens.large),
        verticalArrangement = Arrangement.spacedBy(AppDimens.small),
    ) {
        Text(text, style = TextStyles.labelSmallEmphasis.toTextStyle(c.danger))
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.large),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Box sizes to the character. The dot sits at its top-end corner, shifted 8dp
            // right and down.
            Box {
                Text(person.gan, style = serif(52f).toTextStyle(c.brand))
                // Marker dot beside the large character
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(8.dp, 8.dp)
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(c.danger),
                )
            }
            Column(Modifier.weight(1f)) {
                PanRow("日主") {
                    buildAnnotatedString {
                        append(person.ganWuxing())
                        // The comma and strength are added only when strength is non-empty, so the
                        // line never ends in a bare comma.
                        if (person.strength.isNotEmpty()) {
                            append("，")
                            withStyle(SpanStyle(color = c.danger)) { append(person.strength) }
                        }
                    }
                }
                Hairline(c.borderSoft)
                // Wrapped as AnnotatedString so both rows share PanRow's content type.
                PanRow("格局") { AnnotatedString(SynastryCopy.geLine(ge)) }
            }
        }
    }
}

@Composable
private fun PanRow(text: String, content: () -> AnnotatedString) {
    val c = ThemeConstants.colorsFor()
    Row(
        Modifier.padding(vertical = AppDimens.small),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.medium),
    ) {
        // The fixed 30dp label width makes the values in successive rows start at the same x.
        Text(text, Modifier.width(30.dp).alignByBaseline(), style = TextStyles.labelSmall.toTextStyle(c.stone))
        Text(content(), Modifier.alignByBaseline(), style = TextStyles.bodyMedium.toTextStyle(c.brand))
    }
}
