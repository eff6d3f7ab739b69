/*
 * Defines reusable composable slot lambdas. Some render a fixed label as button content. Others
 * insert a fixed-height vertical spacer between lazy-list items. Labels without an explicit style
 * inherit the button's text style. The JvmName makes ActionButtonContent the facade class through
 * which Java reaches these values.
 */
@file:JvmName("ActionButtonContent")

package app.ask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles

// Content lambdas for TextButton / InkTextButton and spacers for lazy list items.

val ActionButtonContent: @Composable RowScope.() -> Unit = {
    Text("知道了")
}

/**
 * Replaces the inherited text style with an explicit one, and the color literal is chosen by the
 * dark-theme check each time this lambda composes.
 */
val ImprovedButton: @Composable RowScope.() -> Unit = {
    Text(
        "改好了",
        style = TextStyle(
            color = Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
        ),
    )
}

/**
 * Same size and line height as ImprovedButton, but Normal weight and a different theme color pair,
 * giving a lighter cancel label.
 */
val CancelInkButton: @Composable RowScope.() -> Unit = {
    Text(
        "取消",
        style = TextStyle(
            color = Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
        ),
    )
}

/**
 * Styled identically to CancelInkButton; only the label text differs.
 */
val RethinkButton: @Composable RowScope.() -> Unit = {
    Text(
        "再想想",
        style = TextStyle(
            color = Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            lineHeight = 18.sp,
        ),
    )
}

val AllDialogueButton: @Composable RowScope.() -> Unit = {
    Text("全部对话")
}

val AllDialogueAltButton: @Composable RowScope.() -> Unit = {
    Text("全部对话")
}

// Empty button content.
val EmptyContentSlot: @Composable RowScope.() -> Unit = {}

/**
 * Spacer heights are Small 4.dp, Medium 8.dp, XLarge 16.dp and Large 20.dp, so XLarge is shorter
 * than Large despite the names.
 */
val LazyItemSpacerLarge: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(20.dp))
}

/**
 * Passes TextStyles.EMPHASIS through withColor using the same dark/light color pair as
 * ImprovedButton.
 */
val OpenSeparatelyButton: @Composable RowScope.() -> Unit = {
    Text(
        "另开",
        style = TextStyles.EMPHASIS.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620)),
    )
}

val KeepDraftButton: @Composable RowScope.() -> Unit = {
    Text("保留当前草稿")
}

val UseNewReferenceButton: @Composable RowScope.() -> Unit = {
    Text("使用新引用，保留问题草稿")
}

val ContinueDraftButton: @Composable RowScope.() -> Unit = {
    Text("继续原草稿")
}

/**
 * Uses CancelInkButton's theme color pair, but applied to TextStyles.CONTENT instead of an inline
 * style.
 */
val CancelIconButton: @Composable RowScope.() -> Unit = {
    Text(
        "取消",
        style = TextStyles.CONTENT.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
    )
}

val LazyItemSpacerSmall: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
}

val ReeditQuestionButton: @Composable RowScope.() -> Unit = {
    Text("重新编辑这一问")
}

val LazyItemSpacerMedium: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

val VerifySendResultButton: @Composable RowScope.() -> Unit = {
    Text("核对这一问的发送结果")
}

@JvmField
val RestoreQuestionButton: @Composable RowScope.() -> Unit = {
    Text("恢复这一问")
}

val VerifyAndRetryButton: @Composable RowScope.() -> Unit = {
    Text("核对并重试这一问")
}

val CancelPlainButton: @Composable RowScope.() -> Unit = {
    Text("取消")
}

val ConfirmStartAnswerButton: @Composable RowScope.() -> Unit = {
    Text("确认，开始回答")
}

val CancelTextButton: @Composable RowScope.() -> Unit = {
    Text("取消")
}

val KeepDraftAndReturnButton: @Composable RowScope.() -> Unit = {
    Text("保留草稿并返回")
}

val ContinueFillingButton: @Composable RowScope.() -> Unit = {
    Text("继续填写")
}

@JvmField
val ConfirmGenerateButton: @Composable RowScope.() -> Unit = {
    Text("确认生成")
}

@JvmField
val LazyItemSpacerXLarge: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}

/**
 * Like EmptyContentSlot, this renders nothing, so a button can be given content that draws no
 * label.
 */
@JvmField
val EmptyContentSlotA: @Composable RowScope.() -> Unit = {}

@JvmField
val EmptyContentSlotB: @Composable RowScope.() -> Unit = {}

@JvmField
val CloseButton: @Composable RowScope.() -> Unit = {
    Text("关闭")
}
