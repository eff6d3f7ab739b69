/*
 * Maps each dialog text to an enum constant whose overridden composable invoke emits one Material3
 * Text with a fixed Chinese string. Most constants copy a shared TextStyles entry (titleSerif,
 * bodyMedium or bodyLarge) and replace only its color. That color is one of two packed ARGB longs,
 * chosen by calling DarkThemeUtils.isDarkTheme() while composing. Three constants pass no style at
 * all, and two build a full TextStyle inline. Callers pick a constant and call it like a function
 * from inside a composable, and the enum itself keeps no state.
 */
package app.concern

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.copy

/** Texts shown in the confirmation dialogs. */
internal enum class ConfirmDialogAction {
    /**
     * With no style argument, Text falls back to LocalTextStyle from the enclosing Material3
     * theme, so this entry's look depends on where it is composed rather than on TextStyles.
     */
    DiscardEditsPrompt {
        @Composable override fun invoke() {
            Text(text = "放弃修改？")
        }
    },
    UnsubmittedEditNotice {
        @Composable override fun invoke() {
            Text(text = "修改尚未提交，离开后需要重新填写。")
        }
    },
    DiscardUnsavedPrompt {
        @Composable override fun invoke() {
            // The dark-theme check runs on every composition, so a theme switch recolors the text
            // without anything being cached in the constant; titles and action labels share this
            // same color pair.
            Text(
                text = "放弃未保存的内容？",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    LeaveUnsavedNotice {
        @Composable override fun invoke() {
            // Explanatory lines such as this one use bodyMedium with a second color pair, kept
            // distinct from the pair used by titles and labels.
            Text(
                text = "离开后，刚才填写的内容不会保留。",
                style = TextStyles.bodyMedium.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4283782735 else 4284047446)
                )
            )
        }
    },
    KeepFollowingAction {
        @Composable override fun invoke() {
            // Labels use bodyLarge with the title color pair, so they match the headings in color
            // but not in typeface or size.
            Text(
                text = "继续关注",
                style = TextStyles.bodyLarge.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    FinishAction {
        @Composable override fun invoke() {
            Text(
                text = "收尾",
                style = TextStyles.bodyLarge.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    FinishEventPrompt {
        @Composable override fun invoke() {
            Text(
                text = "收尾这件事",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    DiscardProgressPrompt {
        @Composable override fun invoke() {
            // Unstyled like DiscardEditsPrompt, so it also inherits the surrounding
            // LocalTextStyle.
            Text(text = "放弃未保存的进展？")
        }
    },
    DeleteEventPrompt {
        @Composable override fun invoke() {
            Text(
                text = "删除这件事？",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    DeleteProgressPrompt {
        @Composable override fun invoke() {
            Text(
                text = "删除这条进展？",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    EditAction {
        @Composable override fun invoke() {
            Text(
                text = "修改",
                style = TextStyles.bodyLarge.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    DeleteAccountConfirm {
        @Composable override fun invoke() {
            // A fresh TextStyle is built instead of copying a TextStyles entry, so only the size,
            // weight, spacing and line height set here apply and nothing else is taken from the
            // shared styles.
            Text(
                text = "确定删除账号？",
                style = TextStyle(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.sp,
                    lineHeight = 22.sp
                )
            )
        }
    },
    ImmediateEffectWarning {
        @Composable override fun invoke() {
            // This color pair appears only here. The line height is 1.4 times the font size: 14sp
            // × 1.4 = 19.6sp.
            Text(
                text = "此操作立即生效且无法撤销。",
                style = TextStyle(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4285098597 else 4285033061),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    lineHeight = 19.6.sp
                )
            )
        }
    },
    RemoveEventConfirm {
        @Composable override fun invoke() {
            Text(
                text = "删去这一件？",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    GenerateCommandPrompt {
        @Composable override fun invoke() {
            Text(
                text = "先生成命书",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    RemoveEventPrompt {
        // Same text, style and colors as RemoveEventConfirm, so the two constants render
        // identically.
        @Composable override fun invoke() {
            Text(
                text = "删去这一件？",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    LogoutPrompt {
        @Composable override fun invoke() {
            Text(
                text = "退出登录？",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    SavedDataNotice {
        @Composable override fun invoke() {
            // Uses the same bodyMedium style and secondary color pair as LeaveUnsavedNotice and
            // ArchiveDeletedNotice.
            Text(
                text = "命书与续问都留在服务端，重新登录即可取回。",
                style = TextStyles.bodyMedium.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4283782735 else 4284047446)
                )
            )
        }
    },
    ChangeBirthPrompt {
        @Composable override fun invoke() {
            Text(
                text = "改了生辰，盘面会变",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    DeleteArchivePrompt {
        @Composable override fun invoke() {
            Text(
                text = "删除这份档案？",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    ArchiveDeletedNotice {
        @Composable override fun invoke() {
            Text(
                text = "档案删掉后，挂在它下面的命书仍在册子里，但「今日」与「流年大运」会改按其他主档来算。",
                style = TextStyles.bodyMedium.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4283782735 else 4284047446)
                )
            )
        }
    },
    BirthDataChangedNotice {
        @Composable override fun invoke() {
            Text(
                text = "出生资料已改",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    },
    RenameAction {
        @Composable override fun invoke() {
            Text(
                text = "改个名字",
                style = TextStyles.titleSerif.copy(
                    color = Color(if (DarkThemeUtils.isDarkTheme()) 4280493090 else 4280428064)
                )
            )
        }
    };

    /**
     * Every constant must override this. Being a composable operator, it is called as, for
     * example, ConfirmDialogAction.LogoutPrompt() from composable code only.
     */
    @Composable abstract operator fun invoke()
}
