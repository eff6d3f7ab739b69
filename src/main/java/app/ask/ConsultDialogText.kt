/*
 * Defines the consult dialog strings as enum entries that render themselves when invoked inside a
 * composable. Most entries emit plain Text. GENERATE_QUESTION, BOUND_CONVERSATION and NEW_SESSION
 * choose their text color from DarkThemeUtils.isDarkTheme() each time they render. LOADING shows a
 * loading indicator with its message instead of Text.
 */
package app.ask

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles

/** 问卜相关对话框文案。 */
enum class ConsultDialogText {
    ANSWER,
    RENAME,
    GENERATE_QUESTION,
    LOADING,
    RESTORE_FAILED,
    REPLACE_DRAFT,
    UNSENT_DRAFT,
    BOUND_CONVERSATION,
    NEW_SESSION,
    GENERATE_BOOK,
    CONFIRM_QUESTION,
    LEAVE_CONSULT,
    KEEP_MESSAGE;

    /** 渲染该条目对应的文字。 */
    @Composable
    operator fun invoke() {
        // Every entry has its own branch here, so a new entry needs a matching branch.
        when (this) {
            ANSWER -> Text("回答操作")
            RENAME -> Text("改名")
            // The style is built inline here rather than taken from TextStyles: 16sp text on a
            // 20sp line height, normal weight and the default family. The color is picked from a
            // dark or light pair.
            GENERATE_QUESTION -> Text(
                "给这段续问起个名",
                style = TextStyle(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = TextStyles.defaultFamily,
                    letterSpacing = 0.sp,
                    lineHeight = 20.sp,
                ),
            )
            // This is the only entry that does not render through Text. The message is passed to
            // LoadingIndicator.
            LOADING -> LoadingIndicator("正在取续问…")
            RESTORE_FAILED -> Text("恢复失败的问题？")
            REPLACE_DRAFT -> Text("将用那一问的问题和引用替换当前草稿。")
            UNSENT_DRAFT -> Text("已有未发送的草稿")
            // Uses the shared dialogTitle style and only overrides its color, with the same dark
            // and light pair as GENERATE_QUESTION.
            BOUND_CONVERSATION -> Text(
                "这条对话已经绑定这一册",
                style = TextStyles.dialogTitle.withColor(
                    Color(if (DarkThemeUtils.isDarkTheme()) 0xFF232422 else 0xFF222620)
                ),
            )
            // Uses the body style with its own dark and light color pair, distinct from the title
            // pair above.
            NEW_SESSION -> Text(
                "换一册会另开新会话，这里的问答不受影响。",
                style = TextStyles.bodyMedium.withColor(
                    Color(if (DarkThemeUtils.isDarkTheme()) 0xFF55564F else 0xFF596056)
                ),
            )
            GENERATE_BOOK -> Text("生成命书")
            CONFIRM_QUESTION -> Text("确认这一问")
            LEAVE_CONSULT -> Text("离开咨询？")
            KEEP_MESSAGE -> Text("还没有发送的问题会保留在当前登录会话中。")
        }
    }
}
