package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.divination.SynastryPan
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

@Composable
private fun SynastryToneScale(tone: String, modifier: Modifier = Modifier) {
    val palette = ThemeConstants.colorsFor()
    val tiers = SynastryPan.relationTypes
    // An unknown tone gives -1 from indexOf, so it is clamped to the first tier and the marker
    // always lands somewhere. With an empty tier list nothing is drawn and no marker appears.
    val index = tiers.indexOf(tone).let { if (it < 0) 0 else it }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                D0.v_2.e("整体基调：$tone", this)
            },
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
    ) {
        // 刻度轨：细线贯穿，每档一个刻痕，当前档位叠加圆点
        Box(modifier = Modifier.fillMaxWidth().height(20.dp), contentAlignment = Alignment.Center) {
            // The line is drawn before the tick row, so the ticks and the marker cover it.
            Hairline(palette.border)
            Row(modifier = Modifier.fillMaxWidth()) {
                for (i in tiers.indices) {
                    // Each tier gets an equal weighted share of the width, the same as the label
                    // row below, so every tick sits centred over its label.
                    Box(modifier = Modifier.weight(1f).height(20.dp), contentAlignment = Alignment.Center) {
                        Box(Modifier.size(width = 1.dp, height = 7.dp).background(palette.border))
                        if (i == index) {
                            // Box stacks its children in order, so the faint 19dp halo is drawn
                            // first and the solid 11dp dot sits on top of it.
                            Box(
                                Modifier.size(19.dp).clip(CircleShape)
                                    .background(palette.danger.copy(alpha = 0.14f)),
                            )
                            Box(Modifier.size(11.dp).clip(CircleShape).background(palette.danger))
                        }
                    }
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            for (i in tiers.indices) {
                // The label uses the same index as the marker, so the highlighted word always
                // matches the dotted tick.
                val on = i == index
                Text(
                    text = tiers[i],
                    modifier = Modifier.weight(1f),
                    style = TextStyles.labelSmall.withColor(if (on) palette.danger else palette.stone).copy(
                        fontWeight = if (on) K0.z_2.n else null,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}

/**
 * 总断：眉签、关系基调标尺，以及「断」字与结论正文。
 * 有 AI 结论时按散文块排版，否则显示确定性的断语。
 */
@Composable
private fun SynastryVerdict(
    pan: SynastryPan,
    aiConclusion: String?,
    context: SynastryQuoteContext,
) {
    val palette = ThemeConstants.colorsFor()
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.spaceXl),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceL),
    ) {
        // 眉签「总断 · 先说结论，再看盘」
        Text(
            text = buildAnnotatedString {
                append("总断  ")
                withStyle(SpanStyle(color = palette.danger)) { append("·") }
                append("  先说结论，再看盘")
            },
            style = TextStyles.labelSmallEmphasis.withColor(palette.stone).copy(textAlign = TextAlign.Center),
            modifier = Modifier.fillMaxWidth(),
        )
        // A missing tier becomes "中性". If that word is not in relationTypes, the scale marks the
        // first tier.
        val toneTier = pan.toneTier ?: "中性"
        SynastryToneScale(toneTier, modifier = Modifier.padding(bottom = AppDimens.spaceXs))
        Row(
            modifier = Modifier.testTag("synastry-verdict"),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceM),
        ) {
            // 「断」字仅作装饰，语义由上方标尺播报
            Text(
                text = "断",
                modifier = Modifier.clearAndSetSemantics { },
                style = serif(34f).withColor(palette.danger),
            )
            Box(modifier = Modifier.weight(1f).padding(top = AppDimens.spaceXs)) {
                // Only null selects the fallback verdict. An empty but non-null conclusion still
                // goes to the prose blocks.
                if (aiConclusion != null) {
                    SynastryProseBlocks(aiConclusion, "syn-0", "总断", context, note = true, color = palette.brandLight)
                } else {
                    // 无 AI 结论时显示断语
                    Text(
                        text = SynastryCopy.verdictFallback(pan),
                        style = TextStyles2.bodyStyle.withColor(palette.brandLight),
                    )
                }
            }
        }
    }
}
