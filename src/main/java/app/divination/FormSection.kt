/*
 * Draws the synastry form inside a caller's Column. With no archives it shows only a guidance
 * message. Otherwise it shows a panel with the 甲 and 乙 slots split by a thin divider, then an
 * optional save-location note and the invite link. All state arrives as constructor values and
 * callbacks, and the class holds nothing mutable, so the caller builds it again to change what is
 * shown. otherReady decides whether 甲 is fixed or picked, and linkGenerated decides whether 乙
 * waits on the invite.
 */
package app.divination

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.net.ProfileSummary
import app.theme2.AppDimens
import app.theme2.AppTheme
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.panel
import app.theme2.inset
import app.theme2.line
import app.theme2.note

/**
 * Content of the synastry form: the 甲 and 乙 slots, where the result will be saved, and the
 * invite link once it exists.
 */
internal class FormSection(
    private val items: List<ProfileSummary>,
    private val otherReady: Boolean,
    private val name: String,
    private val archiveA: ProfileSummary?,
    private val archiveB: ProfileSummary?,
    private val linkGenerated: Boolean,
    private val locked: Boolean,
    private val caption: String,
    private val onCopy: () -> Unit,
    private val onShare: () -> Unit,
    private val onSelect: (ProfileSummary?) -> Unit,
    private val onChange: (ProfileSummary?) -> Unit,
    private val onConfirm: () -> Unit,
    private val style: InkPalette,
) {

    @Composable
    fun ColumnScope.Content() {
        // With an empty list, only one of the two messages appears: no slots, no save note and no
        // invite link, even if linkGenerated is true.
        if (items.isEmpty()) {
            // The message names the other side only when that side is already prepared.
            if (otherReady) {
                Text("还没有档案。" + name + " 那一边已经备好，你这一边要先有一份档案——去命书册排一盘并立为档案，回来就能合。", style = TextStyles.note(style.stone))
            } else {
                Text("还没有档案。合盘要从两份档案来——先去命书册排一盘并立为档案。", style = TextStyles.note(style.stone))
            }
        } else {
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(AppTheme.corner)).panel()) {
                // 甲: fixed when the other side is already prepared, otherwise picked from the archives.
                if (otherReady) {
                    ReadySlot("甲", name, "生辰已随邀请备好，不公开", true, null)
                } else {
                    // The 甲 picker gets archiveB, the other slot's archive, and marks archiveA's
                    // id, so each picker is given the opposite slot's archive.
                    ArchivePicker("甲", archiveB, items, archiveA?.id, true, onSelect, null, false)
                }
                // Divider between the two slots.
                Spacer(
                    Modifier.fillMaxWidth().padding(horizontal = AppDimens.inset).height(0.5.dp)
                        .background(AppTheme.palette.line)
                )
                // 乙: waiting on the invite link, or picked from the archives.
                if (linkGenerated) {
                    ReadySlot("乙", "请对方自己填", "链接已生成，等 TA 合完这一盘", true, onShare)
                } else {
                    // No archive is marked in 乙 when the other side is ready or no archiveB
                    // exists; otherwise archiveB's id is marked.
                    val checkedB = if (otherReady || archiveB == null) null else archiveB.id
                    // A clear action (onConfirm) is passed only when the other side is not ready.
                    val onClear = if (otherReady) null else onConfirm
                    ArchivePicker("乙", archiveA, items, checkedB, otherReady, onChange, onClear, locked)
                }
            }
            // The save note names archiveA when the other side is ready, otherwise archiveB; for
            // example, with otherReady false and archiveB null, no note is shown.
            val savedWhere = if (otherReady) archiveA else archiveB
            if (savedWhere != null) {
                Spacer(Modifier.height(AppDimens.gap))
                Text("合盘将保存在「" + savedWhere.title + "」档案下", style = TextStyles.note(style.stone))
            }
            // The link block appears only together with the waiting 乙 slot, since both depend on
            // the same linkGenerated flag.
            if (linkGenerated) {
                Spacer(Modifier.height(AppDimens.gap))
                InviteLink(locked, caption, onCopy, onShare)
            }
        }
    }
}
