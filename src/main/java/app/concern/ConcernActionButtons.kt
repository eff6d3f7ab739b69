/*
 * Each concern-screen button label is an enum constant, and the composable extension invoke turns
 * one constant into a single Text node through a when over every constant. Entries fall into three
 * styles: plain Text with the ambient style, bodyLarge tinted with a light/dark colour pair, and
 * bodyLargeEmphasis tinted either with a second colour pair or with the theme's danger colour. The
 * tint is picked again at each composition by calling DarkThemeUtils.isDarkTheme().
 */
package app.concern

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme2.DarkThemeUtils
import app.theme2.ThemeConstants
import app.theme2.TextStyles

/** Labels drawn inside the ink text buttons of the concern screens. */
internal enum class ConcernActionButtons {
    /**
     * invoke matches constants by identity, not ordinal, and its when covers every constant, so a
     * new constant needs its own branch before the code compiles.
     */
    REINSTATE_ACCOUNT,
    ABANDON_EDIT,
    CONTINUE_FILLING,
    CONTINUE_EDITING,
    ABANDON,
    WRAP_UP,
    /**
     * The lower-case cancel* constants all render the same 取消 label with the same muted bodyLarge
     * style; being separate constants, any one can be restyled without touching the others.
     */
    cancelEdit,
    CONTINUE_EDIT_ALT,
    cancelDraft,
    cancelSave,
    IMPORTANT_EXPERIENCE,
    DELETE,
    cancelLeave,
    KNOW_IT,
    cancelUpload,
    LOGOUT,
    cancelRetry,
    LOOK_AGAIN,
    cancelConfirm,
    OK,
    SAVE,
    cancelFallback,
}

/**
 * Must run inside composition, since Text and the theme lookups it makes are composable-time
 * calls.
 */
@Composable
internal fun ConcernActionButtons.invoke(scope: RowScope) {
    when (this) {
        ConcernActionButtons.REINSTATE_ACCOUNT -> Text(text = "重新读取账号")
        ConcernActionButtons.ABANDON_EDIT -> Text(text = "放弃修改")
        ConcernActionButtons.CONTINUE_FILLING -> Text(text = "继续填写")
        // The pair 0xFF696A65 for dark and 0xFF686A65 for light is repeated verbatim in every
        // cancel* branch and LOOK_AGAIN, so changing this tint means editing each copy.
        ConcernActionButtons.CONTINUE_EDITING -> Text(
            text = "继续编辑",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        ConcernActionButtons.ABANDON -> Text(text = "放弃")
        // The pair 0xFF232422 for dark and 0xFF222620 for light is shared with KNOW_IT, OK and
        // SAVE, each written out separately.
        ConcernActionButtons.WRAP_UP -> Text(
            text = "收尾",
            style = TextStyles.bodyLargeEmphasis.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620)),
        )
        ConcernActionButtons.cancelEdit -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        // Same text as CONTINUE_EDITING but with no style argument, so it takes the ambient Text
        // style instead of the tinted bodyLarge.
        ConcernActionButtons.CONTINUE_EDIT_ALT -> Text(text = "继续编辑")
        ConcernActionButtons.cancelDraft -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        ConcernActionButtons.cancelSave -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        // Plain Text, so colour and typography come from the surrounding button's content style.
        ConcernActionButtons.IMPORTANT_EXPERIENCE -> Text(text = "已经发生的重要经历？去记人生大事 →")
        // DELETE and LOGOUT take danger from ThemeConstants.colorsFor() rather than a hard-coded
        // pair, so they follow whatever palette the theme supplies.
        ConcernActionButtons.DELETE -> Text(
            text = "删去",
            style = TextStyles.bodyLargeEmphasis.withColor(ThemeConstants.colorsFor().danger),
        )
        ConcernActionButtons.cancelLeave -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        ConcernActionButtons.KNOW_IT -> Text(
            text = "知道了",
            style = TextStyles.bodyLargeEmphasis.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620)),
        )
        ConcernActionButtons.cancelUpload -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        ConcernActionButtons.LOGOUT -> Text(
            text = "退出登录",
            style = TextStyles.bodyLargeEmphasis.withColor(ThemeConstants.colorsFor().danger),
        )
        ConcernActionButtons.cancelRetry -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        ConcernActionButtons.LOOK_AGAIN -> Text(
            text = "再看看",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        ConcernActionButtons.cancelConfirm -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
        ConcernActionButtons.OK -> Text(
            text = "好",
            style = TextStyles.bodyLargeEmphasis.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620)),
        )
        ConcernActionButtons.SAVE -> Text(
            text = "保存",
            style = TextStyles.bodyLargeEmphasis.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620)),
        )
        ConcernActionButtons.cancelFallback -> Text(
            text = "取消",
            style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF696A65 else 0xFF686A65)),
        )
    }
}
