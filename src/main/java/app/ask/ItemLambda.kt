/*
 * Renders one fixed piece of UI text chosen by an integer kind: a section heading, an expired-link
 * notice, dialog button labels, a verification hint or a chevron link. Each piece takes its color
 * from the InkPalette passed in. The scope argument is never read, so callers can pass any
 * receiver.
 */
package app.ask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.share.VerifyHint
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.widgets.ChevronIcon

/** 按 kind 选出要绘制的那一段内容（列表项、表单段落或按钮文字）。 */
class ItemLambda(
    private val owner: InkPalette,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Kinds 2 to 9, 11 and 12 are button labels. Destructive ones (6 to 9, 11, 12) use the
        // danger color, confirm labels use seal and cancel labels use stone.
        when (kind) {
            0 -> {
                // The heading gets 18dp above and 8dp below, which separates it from the content
                // before and after it.
                Spacer(Modifier.height(18.dp))
                Text("那天问的", style = TextStyles.labelSmallEmphasis.toTextStyle(owner.gold))
                Spacer(Modifier.height(8.dp))
            }
            1 -> Text(
                "链接无效或已经过期（邀请链接三十天有效）。向发给你的人再要一条新的就好。",
                style = TextStyles.bodySmall.toTextStyle(owner.stone),
            )
            2, 4 -> Text("好了", style = TextStyles.bodyLargeEmphasis.toTextStyle(owner.seal))
            3, 5 -> Text("取消", style = TextStyles.bodyLarge.toTextStyle(owner.stone))
            6 -> Text("放弃", style = TextStyles.bodyLargeEmphasis.toTextStyle(owner.danger))
            7, 8, 12 -> Text("删除", style = TextStyles.bodyLargeEmphasis.toTextStyle(owner.danger))
            9 -> Text("删去", style = TextStyles.bodyLargeEmphasis.toTextStyle(owner.danger))
            10 -> {
                VerifyHint("怎么核对")
                Spacer(Modifier.height(8.dp))
                Text(
                    "在「今日」、月度命书和年度命书中点开「查看盘面依据」；个人命书正文也会把盘面事实与白话解释分层呈现。",
                    style = TextStyles.bodyLarge.toTextStyle(owner.brand),
                )
            }
            11 -> Text("确认修改", style = TextStyles.bodyLargeEmphasis.toTextStyle(owner.danger))
            else -> {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("查看完整日签", style = TextStyles.bodySmall.toTextStyle(owner.gold))
                    ChevronIcon()
                }
            }
        }
    }

}
