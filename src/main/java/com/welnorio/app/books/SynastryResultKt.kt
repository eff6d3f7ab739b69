package com.welnorio.app.books

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.divination.Ge
import app.divination.Role
import app.divination.SynastryPan
import naming.NameCaptions
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

object SynastryResultKt {
    @Composable
    private fun PanSee(
        ps: String,
        ks: String,
        person: String?,
        useRight: Boolean,
        modifier: Modifier,
    ) {
        val ink = ThemeConstants.colorsFor()
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "$ps 看 $ks",
                softWrap = false,
                maxLines = 1,
                style = TextStyles.caption.withColor(ink.secondary),
            )
            Text(
                person ?: "",
                style = serif(22f, 4f).withColor(ink.primary),
            )
            val lineColor = ink.accent
            // Arrow shaft with a triangular head, pointing right or left.
            Canvas(
                Modifier.size(56.dp, 9.dp),
            ) {
                // Canvas is 56dp by 9dp and the head is 8dp, so the shaft is 48dp long and the
                // triangle spans the full 9dp height. Pointing right, the shaft runs 0–48dp and
                // the tip sits at x=56dp. Pointing left, the shaft starts at 8dp and the tip sits
                // at x=0.
                val head = 8.dp.toPx()
                val midY = size.height / 2
                val stroke = 1.2.dp.toPx()
                val path = Path()
                if (useRight) {
                    drawRect(lineColor, topLeft = Offset(0f, midY - stroke / 2), size = Size(size.width - head, stroke))
                    path.moveTo(size.width - head, 0f)
                    path.lineTo(size.width, midY)
                    path.lineTo(size.width - head, size.height)
                } else {
                    drawRect(lineColor, topLeft = Offset(head, midY - stroke / 2), size = Size(size.width - head, stroke))
                    path.moveTo(head, 0f)
                    path.lineTo(0f, midY)
                    path.lineTo(head, size.height)
                }
                path.close()
                drawPath(path, lineColor)
            }
            val caption = NameCaptions.of(person)
            // The caption line is added only when NameCaptions returns one for this person.
            if (caption != null) {
                Text(
                    caption,
                    style = TextStyles.caption.withColor(ink.muted).copy(textAlign = TextAlign.Center),
                )
            }
        }
    }

    @Composable
    private fun PatternCard(
        pan: SynastryPan,
        ps: String,
        ks: String,
        ge: Ge?,
        role: Role?,
    ) {
        val ink = ThemeConstants.colorsFor()
        val found = ge != null && ge.formed == true
        // A formed ge shows its name, or empty if it has none. An unformed ge falls back to "外格"
        // when it has no name, and so does a null ge.
        val name = if (found) ge?.name ?: "" else if (ge != null) ge.name ?: "外格" else "外格"
        // For a formed ge, the kind text gets " · 格神" plus geShen only when geShen is non-null.
        val kind = if (found) {
            val kind = ge?.kind ?: ""
            val note = ge?.geShen?.let { " · 格神" + it } ?: ""
            kind + note
        } else {
            // followsMomentum is compared with true, so a null value reads as false and yields "留白
            // · 不硬断".
            val ik = ge != null && ge.followsMomentum == true
            if (ik) "外格 · 顺其气势" else "留白 · 不硬断"
        }
        val ownText = role?.relation ?: ""
        // With no role, or a role without a key, describe is called with an empty key.
        val otherText = pan.describe(role?.key ?: "")
        val p = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.spaceL)
        Column(
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            horizontalAlignment = Alignment.Start,
            modifier = p,
        ) {
            Text(
                ps,
                style = TextStyles.label.withColor(ink.accent),
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            ) {
                Text(
                    name,
                    modifier = Modifier.alignByBaseline(),
                    style = serif(22f, 1.5f).withColor(ink.primary),
                )
                Text(
                    kind,
                    modifier = Modifier.alignByBaseline(),
                    style = TextStyles.meta.withColor(ink.secondary),
                )
            }
            // The reading line is built only when at least one part has text. The full-width space
            // separates the two parts only when the own text precedes the other.
            if (ownText.isNotEmpty() || otherText.isNotEmpty()) {
                val an = buildAnnotatedString {
                    if (ownText.isNotEmpty()) {
                        withStyle(SpanStyle(color = ink.accent, fontWeight = FontWeight.Medium)) {
                            append(ks + "之于" + ps + "：" + ownText)
                        }
                        append("\u3000")
                    }
                    withStyle(SpanStyle(color = ink.muted)) {
                        append(otherText)
                    }
                }
                Text(
                    an,
                    modifier = Modifier.padding(top = AppDimens.spaceXs),
                    style = TextStyles.body.withColor(ink.muted),
                )
            }
        }
    }

    @JvmStatic
    @Composable
    fun SynastryChartModules(pan: SynastryPan, ps: String?, context: SynastryQuoteContext?) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("synastry-result"),
        ) {
            // The "syn-detail" entry is always dropped, so it never becomes a module block here.
            SynastryIndexEntry.entries(pan)
                .filter { it.id != "syn-detail" }
                .forEach { entry ->
                    SynastryModuleBlock(entry.id, pan, ps, context)
                }
        }
    }

    @Composable
    private fun SynastryComplementModule(pan: SynastryPan) {
        val ink = ThemeConstants.colorsFor()
        SynastryModuleFrame(
            "COMPLEMENT",
            "五行互补 · 谁补谁 · 谁淹谁",
            "实线＝补 · 虚线＝淹",
            SynastryCopy.complementRead(pan),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                (pan.complement?.rows ?: emptyList()).forEachIndexed { index, row ->
                    if (index > 0) Hairline(ink.hairline)
                    ComplementRow(
                        pan,
                        row,
                    )
                }
            }
        }
    }
}
