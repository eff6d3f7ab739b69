package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.Text

import app.divination.SynastryPan
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeConstants

@Composable
fun SynastryModuleBlock(id: String, pan: SynastryPan, displayVerdict: String?, context: SynastryQuoteContext?) {
    // An id that matches no branch renders nothing, since this `when` has no else. "syn-top"
    // stacks the hero above the verdict in one Column.
    when (id) {
        "syn-top" -> Column { SynastryHero(pan); SynastryVerdict(pan, displayVerdict, context) }
        "syn-mod-pan" -> SynastryPanModule(pan)
        "syn-mod-luck" -> SynastryLuckModule(pan)
        "syn-mod-tone" -> SynastryFactorsModule(pan)
        "syn-mod-complement" -> SynastryComplementModule(pan)
        "syn-mod-cross" -> SynastryCrossModule(pan)
        "syn-mod-pattern" -> SynastryPatternModule(pan)
    }
}

@Composable
private fun SynastryModuleFrame(
    title: String,
    subtitle: String,
    caption: String? = null,
    note: String? = null,
    content: @Composable () -> Unit,
) {
    val c = ThemeConstants.colorsFor()
    // Each module opens with a hairline and ends with xl bottom padding, which separates modules
    // when they are stacked.
    Column(Modifier.fillMaxWidth().padding(bottom = AppDimens.xl)) {
        Hairline(c.border)
        Spacer(Modifier.height(AppDimens.xl))
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.xs)) {
            // The eyebrow label is decorative, so it is hidden from accessibility services
            Text(title, style = TextStyles.label.withColor(c.gold), modifier = Modifier.clearAndSetSemantics { })
            // Marking the subtitle as a heading gives screen readers a navigation point for each
            // module.
            Text(subtitle, style = serif(19f, 1.2f).withColor(c.brand), modifier = Modifier.semantics { heading() })
            if (caption != null) Text(caption, style = TextStyles.hint.withColor(c.stone))
        }
        Spacer(Modifier.height(AppDimens.lg))
        content()
        // A null or empty note drops the whole 解读 section, including its spacers and rule, so the
        // frame ends right after the content.
        if (!note.isNullOrEmpty()) {
            Spacer(Modifier.height(AppDimens.lg))
            DottedRule()
            Spacer(Modifier.height(AppDimens.md))
            Text("解读", style = TextStyles.label.withColor(c.danger))
            Spacer(Modifier.height(AppDimens.sm))
            Text(SynastryCopy.emphasized(note, c.danger), style = TextStyles2.CAPTION_STYLE.withColor(c.brandLight))
        }
    }
}

@Composable
private fun SynastryPanModule(pan: SynastryPan) {
    val c = ThemeConstants.colorsFor()
    SynastryModuleFrame("PAN", "盘面 · 两人各执一盘", "日主 / 旺衰 / 格局 · 与命书同一套读数", note = SynastryCopy.panRead(pan)) {
        Column(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(ThemeConstants.spacing))
                .background(c.borderSoft.copy(alpha = 0.88f))
                .padding(horizontal = AppDimens.lg),
        ) {
            val det = pan.details
            // When details is null, each card gets a null pattern rather than being skipped.
            PanCard(pan.nameA(), pan.panA, det?.patternA)
            Hairline(c.border)
            Row(
                Modifier.fillMaxWidth().padding(vertical = AppDimens.lg),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.md),
            ) {
                // Both cards take weight(1f), so A-sees-B and B-sees-A split the row width
                // equally. When looks is null, both cards receive null.
                PanSee(pan.nameA(), pan.nameB(), pan.looks?.aSeesB, true, Modifier.weight(1f))
                PanSee(pan.nameB(), pan.nameA(), pan.looks?.bSeesA, false, Modifier.weight(1f))
            }
            Hairline(c.border)
            PanCard(pan.nameB(), pan.panB, det?.patternB)
        }
    }
}

@Composable
private fun SynastryPatternModule(pan: SynastryPan) {
    val c = ThemeConstants.colorsFor()
    SynastryModuleFrame(
        "PATTERN", "格局互看 · 志业里的角色",
        caption = "谁助谁的局 · 谁磨谁的锋", note = SynastryCopy.patternRead(pan),
    ) {
        Column(Modifier.fillMaxWidth()) {
            val det = pan.details
            // The order and name swap mirror the pan module: A's card comes first with B as
            // counterpart, then the reverse.
            PatternCard(pan, pan.nameA(), pan.nameB(), det?.patternA, det?.patternRoleA)
            Hairline(c.border)
            PatternCard(pan, pan.nameB(), pan.nameA(), det?.patternB, det?.patternRoleB)
        }
    }
}
