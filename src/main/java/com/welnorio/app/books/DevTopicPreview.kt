/*
 * Debug screen that previews one cover per book topic and gives buttons to open the topic picker,
 * a simulated start-writing flow and the confirm sheet at two balances. Three remembered state
 * values drive it: showSheet and showDlg swap the whole screen for the generation screen, while
 * balance shows the preface sheet whenever it is not -1. Each button only sets state, and the
 * callbacks passed to the sheet and the generation screen reset that state to return here.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import modifiers.screenContainer
import app.books.ui.ReadingScreens
import theme.BookCover
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import widgets.TextButton

/**
 * 开发用预览：各主题封面一览，以及主题选择页、开写流程和确认框的入口。
 */
@Composable
fun DevTopicPreview() {
    // Set by the topic-picker button and passed on as the first flag to the generation screen.
    var showSheet by remember { mutableStateOf(false) }
    // Set by the start-writing button and passed on as the second flag, so the generation screen
    // can tell which entry point opened it.
    var showDlg by remember { mutableStateOf(false) }
    // The sentinel is compared with !=, so any other value, null included, counts as open and is
    // handed to the sheet as its balance.
    var balance by remember { mutableStateOf<Int?>(-1) } // -1 = 不显示确认框

    // This block sits outside the if/else below, so the sheet is emitted together with whichever
    // branch is shown. Both of its callbacks set balance back to -1, which removes it on the next
    // recomposition.
    if (balance != -1) {
        BookPrefaceSheet(
            BookPrefaceKind.Topic(BookTopic.WORK),
            "李明",
            100,
            balance,
            { balance = -1 },
            { balance = -1 },
        )
    }
    // Either flag replaces the preview column. The first callback clears both flags, so closing
    // the generation screen always comes back here, whichever button opened it.
    if (showSheet || showDlg) {
        ReadingScreens.BookGenerationScreen(
            "dev",
            {
                showSheet = false
                showDlg = false
            },
            {},
            BookTopic.WORK,
            showSheet,
            showDlg,
        )
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeConstants.colorsFor().background)
                .screenContainer()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // All covers share the same glyph and size, so topic is the only thing that varies
                // between them.
                BookTopic.entries.forEach { topic ->
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        BookCover(
                            glyph = "水",
                            width = 62f,
                            height = 83f,
                            element = topic,
                            depthSigil = null,
                        )
                        Text(
                            text = topic.label,
                            style = TextStyles.labelSmall.withColor(
                                Color(if (DarkThemeUtils.isDarkTheme()) 0xFF989993 else 0xFF666863)
                            )
                        )
                    }
                }
            }
            TextButton(
                "看主题选择页",
                { showSheet = true },
                null,
            )
            TextButton(
                "模拟点卡开写（事业工作）",
                { showDlg = true },
                null,
            )
            // This button and the next open the same sheet with the same fixed price of 100,
            // changing only the balance: 240 here, and 20 for the case labelled as going to top
            // up.
            TextButton(
                "确认框（余额 240）",
                { balance = 240 },
                null,
            )
            TextButton(
                "确认框（余额 20，去充值）",
                { balance = 20 },
                null,
            )
        }
    }
}
