/*
 * Returns column content that puts the other party's name into a note saying birth data stays
 * private on both sides. A second paragraph then tells the reader how the result reaches that
 * party.
 */
package app.divination

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppDimens
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.itemGap

/**
 * autoReceive picks the second paragraph. True says the other side receives the same result and
 * pays by default. False asks the reader to send the result back.
 */
internal fun FormSectionContent(
    style: InkPalette,
    name: String,
    autoReceive: Boolean,
): @Composable ColumnScope.() -> Unit = {
    val callDetails =
        name + " 的生辰已随邀请备好，不会公开给你，你的也不会给 TA。你只需说定自己这一边，就能合这一盘。"
    Text(
        text = callDetails,
        style = TextStyles.bodySmall.toTextStyle(style.stone),
    )
    Spacer(
        modifier =
            Modifier
                .height(AppDimens.itemGap),
    )
    Text(
        text =
            if (autoReceive) {
                "合出来的这一篇，$name 那边会自动收到同一份，你不必回传；费用默认由发起邀请的 $name 结算。"
            } else {
                "合出来之后，记得把结果发回给 $name——TA 发这条链接时没有登录，那边收不到自动通知。"
            },
        style = TextStyles.bodyMedium.toTextStyle(style.stone),
    )
}
