package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.login.AppLoginInfo
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/**
 * A web sign-in waiting for this phone's answer: the device, region and address it came from and
 * the seconds left until [deadlineMillis] (as PollLoginInfo sets it) at [nowMillis]; approve and
 * reject buttons, both off while [busy] or once the request has run out.
 */
@Composable
fun LoginRequestCard(
    info: AppLoginInfo,
    nowMillis: Long,
    deadlineMillis: Long,
    busy: Boolean,
    onApprove: () -> Unit,
    onReject: () -> Unit,
) {
    val palette = ThemeConstants.colorsFor()
    val secondsLeft = ((deadlineMillis - nowMillis) / 1000L).coerceAtLeast(0L)
    val expired = secondsLeft == 0L
    Column(verticalArrangement = Arrangement.spacedBy(Dimens.large)) {
        NoticeCard(palette.surface) {
            Text("网页请求登录这个账号", style = TextStyles.titleMedium.withColor(palette.textPrimary))
            Text(info.device, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
            Text(listOf(info.region, info.ip).filter { it.isNotBlank() }.joinToString(" · "), style = TextStyles.bodyMedium.withColor(palette.textSecondary))
            Text(
                if (expired) "这个请求已过期" else "${secondsLeft} 秒内有效",
                style = TextStyles.caption.withColor(if (expired) palette.danger else palette.textSecondary),
            )
        }
        ActionButton("确认登录", enabled = !busy && !expired, onClick = onApprove)
        secondaryButton(onReject, enabled = !busy) { Text("拒绝") }
    }
}
