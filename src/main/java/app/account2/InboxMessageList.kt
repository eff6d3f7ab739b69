/*
 * Shows the notification inbox in one of three states: a centred spinner while the list is null, a
 * single stone-coloured notice when it is empty, and otherwise one block per notification with
 * dividers between them. Each block carries a test tag built from the notification id, so tests
 * can find a given message. The action link appears only when the notification has both a label
 * and a URL, and tapping it hands the URL to LinkHelper.
 */
package app.account2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.net.AppNotification
import app.net.LinkHelper
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * The inbox under its top bar: one block per notification (a dot while unread, title, body, date,
 * and its action link opened through [LinkHelper]). Null [messages] means not loaded yet.
 */
@Composable
fun InboxMessageList(messages: List<AppNotification>?, context: Context) {
    val colors = ThemeConstants.colorsFor()
    // Null and empty are different cases: null shows the spinner, empty shows the text, and each
    // returns early so no list is drawn.
    if (messages == null) {
        Box(Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colors.stone)
        }
        return
    }
    if (messages.isEmpty()) {
        Text("还没有站内信", style = TextStyles.body.withColor(colors.stone))
        return
    }
    // The index is used only to decide where dividers go.
    messages.forEachIndexed { index, message ->
        Column(
            Modifier.fillMaxWidth().testTag("inbox-message-${message.id}").padding(vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gap), verticalAlignment = Alignment.CenterVertically) {
                // Only unread messages get the dot, so a read message's title starts at the row's
                // edge.
                if (!message.isRead) {
                    Box(Modifier.size(6.dp).background(colors.accent, CircleShape))
                }
                Text(message.title, Modifier.weight(1f), style = TextStyles.bodyLargeEmphasis.withColor(colors.ink))
            }
            // A blank body is skipped rather than drawn as an empty line with its 6 dp spacing.
            if (message.body.isNotBlank()) {
                Text(message.body, style = TextStyles.body.withColor(colors.ink))
            }
            Text(AbstractValueDecoder.formatDate(message.created), style = TextStyles.caption.withColor(colors.stone))
            // Local copies let the null check below apply to the exact values the click lambda
            // captures.
            val label = message.actionLabel
            val url = message.actionUrl
            if (label != null && url != null) {
                Text(
                    label,
                    Modifier.clickable(role = Role.Button) { LinkHelper.openUrl(context, url) }.padding(vertical = 4.dp),
                    style = TextStyles.body.withColor(colors.accent),
                )
            }
        }
        // Dividers go only between blocks: with three messages, indices 0 and 1 get one and index
        // 2 does not.
        if (index < messages.size - 1) {
            AbstractValueDecoder.HorizontalDivider()
        }
    }
}
