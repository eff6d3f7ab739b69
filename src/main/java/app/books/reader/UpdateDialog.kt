/*
 * Shows an update prompt inline. UpdateScreen runs UpdateChecker once when it enters composition,
 * reads the notice that the checker publishes, and renders UpdateDialogContent for Suggest or
 * Force notices until the user dismisses it. The dismissal flag is held only in remembered state,
 * so it is reset once the screen leaves composition. Force notices hide the dismiss action and
 * leave only the download button, which opens the latest release page.
 */
package app.books.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.login.openLatestReleasePage
import app.net.UpdateNotice
import app.theme2.TextStyles
import app.theme2.TextStyles2
import app.theme2.ThemeStyles

/**
 * Checks once for a newer release and shows its notice until it is
 * dismissed for this session.
 */
@Composable
fun UpdateScreen(state: AccountViewModel) {
    ThemeStyles.colorsFor()
    val context = LocalContext.current
    // Starts as Silent so nothing is shown while the check is running; remember keeps the value
    // across recompositions.
    val noticeState = remember { mutableStateOf<UpdateNotice?>(UpdateNotice.Silent) }
    val dismissedForSession = remember { mutableStateOf(false) }
    // Keyed on Unit, so the check runs once on entry and not on every recomposition.
    LaunchedEffect(Unit) {
        UpdateChecker(context, noticeState)
    }
    val notice = noticeState.value
    // True only for a Suggest or Force notice that has not been dismissed; for example, Silent or
    // null gives false.
    val openDialog =
        (!(notice !is UpdateNotice.Suggest) || !(notice !is UpdateNotice.Force)) &&
                dismissedForSession.value == false
    if (openDialog) {
        // Both tiers carry a version and notes, so they are unpacked in the same way.
        val (version, notes) =
            when (notice) {
                is UpdateNotice.Suggest -> notice.version to notice.notes
                is UpdateNotice.Force -> notice.version to notice.notes
                else -> return
            }
        val isForceTier = notice is UpdateNotice.Force
        UpdateDialogContent(
            version = version,
            notes = notes,
            isForceTier = isForceTier,
            onDismiss = { dismissedForSession.value = true })
    }
}

/**
 * Draws the notice as a full-width block: a heading, optional release notes, an install hint and a
 * button row. isForceTier switches the heading and hint text and removes the option to postpone.
 */
@Composable
fun UpdateDialogContent(
    version: String,
    notes: String,
    isForceTier: Boolean,
    onDismiss: () -> Unit,
) {
    val colors = ThemeStyles.colorsFor()
    val context = LocalContext.current
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .background(colors.surface, RectangleShape)
                .padding(horizontal = 18.dp, vertical = 14.dp),
    ) {
        // The force heading leaves out the version; the suggest heading includes it.
        Text(
            text = if (isForceTier) "这个版本已经不能用了" else "有新版本 $version",
            style = TextStyles.bodyLargeEmphasis.withColor(colors.textPrimary),
        )
        // Blank notes are skipped, so no empty padded line appears.
        if (notes.isNotBlank()) {
            Text(
                text = notes,
                style = TextStyles.bodyMedium.withColor(colors.textSecondary),
                modifier = Modifier.padding(top = 4.dp),
            )
        }
        Text(
            text =
                if (isForceTier) "请更新后继续使用。"
                else "在浏览器里下载安装包覆盖安装即可，命书与账号都不受影响。",
            style = TextStyles.labelSmall.withColor(colors.textTertiary),
            modifier = Modifier.padding(top = 4.dp),
        )
        Row(
            modifier = Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the download button take whatever width the optional dismiss text
            // leaves in the row.
            Text(
                text = "去下载",
                style =
                    TextStyles2.titleStyle.withColor(colors.onAccent)
                        .copy(textAlign = TextAlign.Center),
                modifier =
                    Modifier.weight(1f)
                        .background(
                            color = colors.accent,
                            shape = RoundedCornerShape(ThemeStyles.buttonCorner),
                        )
                        .clickable(
                            onClick = { openLatestReleasePage(context) },
                        )
                        .padding(vertical = 11.dp),
            )
            // Only the suggest tier can be dismissed; in the force tier onDismiss is never called,
            // so the prompt stays for the whole session.
            if (!isForceTier) {
                Spacer(Modifier.width(14.dp))
                Text(
                    text = "以后再说",
                    style = TextStyles.bodySmall.withColor(colors.textSecondary),
                    modifier =
                        Modifier.clickable(
                            onClick = onDismiss,
                        ),
                )
            }
        }
    }
}
