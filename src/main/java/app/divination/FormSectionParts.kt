package app.divination

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import app.theme2.inset
import app.theme2.label
import app.theme2.note
import app.theme2.spaceS

// The slots of the synastry form (FormSection): a side that is already settled, a side picked from
// the user's archives, and the invite link.

/**
 * A settled side: its [label] (甲/乙), who it is and a [note]. [ready] marks it done; with [onShare]
 * the side can be sent on again.
 */
@Composable
internal fun ReadySlot(label: String, title: String, note: String, ready: Boolean, onShare: (() -> Unit)?) {
    val palette = currentInkPalette()
    Row(
        Modifier.fillMaxWidth().padding(AppDimens.inset),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, style = TextStyles.label.withColor(palette.accent))
        Column(Modifier.weight(1f)) {
            Text(title, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
            Text(note, style = TextStyles.note(palette.stone))
        }
        if (ready) Text("✓", style = TextStyles.label.withColor(palette.accent))
        if (onShare != null) {
            Text("分享", Modifier.clickable(onClick = onShare), style = TextStyles.label.withColor(palette.accent))
        }
    }
}

/**
 * One side picked from the archives [items]: the one whose id is [checkedId] is checked, the one
 * [other] (the other side's pick) cannot be taken twice. A pick goes to [onPick]; unless [required],
 * [onClear] offers to leave the side to the other person. While [locked] nothing can be picked.
 */
@Composable
internal fun ArchivePicker(
    label: String,
    other: ProfileSummary?,
    items: List<ProfileSummary>,
    checkedId: String?,
    required: Boolean,
    onPick: (ProfileSummary?) -> Unit,
    onClear: (() -> Unit)?,
    locked: Boolean,
) {
    val palette = currentInkPalette()
    Column(Modifier.fillMaxWidth().padding(AppDimens.inset), verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS)) {
        Text(label, style = TextStyles.label.withColor(palette.accent))
        for (item in items) {
            val taken = item.id == other?.id
            val checked = item.id == checkedId
            Row(
                Modifier.fillMaxWidth().clickable(enabled = !locked && !taken) { onPick(item) }.testTag("archive-$label-${item.id}"),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            ) {
                Text(if (checked) "●" else "○", style = TextStyles.label.withColor(palette.accent))
                Text(item.title, style = TextStyles.bodyMedium.withColor(if (taken) palette.textMuted else palette.textPrimary))
            }
        }
        if (!required && onClear != null) {
            Row(
                Modifier.fillMaxWidth().clickable(enabled = !locked, onClick = onClear),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceS),
            ) {
                Text(if (checkedId == null) "●" else "○", style = TextStyles.label.withColor(palette.accent))
                Text("请对方自己填", style = TextStyles.bodyMedium.withColor(palette.textPrimary))
            }
        }
    }
}

/** The invite link [caption] with copy and share; while [locked] both wait. */
@Composable
internal fun InviteLink(locked: Boolean, caption: String, onCopy: () -> Unit, onShare: () -> Unit) {
    val palette = currentInkPalette()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS)) {
        Text(caption, style = TextStyles.note(palette.stone))
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.inset)) {
            Text("复制链接", Modifier.clickable(enabled = !locked, onClick = onCopy), style = TextStyles.label.withColor(palette.accent))
            Text("分享", Modifier.clickable(enabled = !locked, onClick = onShare), style = TextStyles.label.withColor(palette.accent))
        }
    }
}
