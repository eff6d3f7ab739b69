/*
 * Shows a full-screen preview of a question-and-answer bitmap, plus small building blocks for the
 * ask screen: a day tab label, a toolbar icon button and a wrapper that opens a saved question
 * sheet. In the preview, a top bar has close, save and share actions, and the image scrolls below
 * it. The save action receives the same noticeState that the preview reads, so a message it stores
 * appears as a pill over the image. The other composables pass their callbacks through remembered
 * lambdas to helpers such as handleToolbarAction and SavedQuestionSheet.
 */
package app.ask

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme2.AppColors
import app.theme2.AppDimens
import app.theme2.AppTextStyles
import app.theme2.AppTheme
import app.theme2.card
import app.theme2.colors
import app.theme2.primaryText
import app.theme2.screenPadding
import app.theme2.small
import app.theme2.titleSelected

/**
 * The notice is visible whenever noticeState holds a non-null pair, and only its second element is
 * drawn. Nothing in this composable clears it, so hiding the notice is left to whoever sets it.
 */
@Composable
fun AnswerImagePreview(
    onClose: () -> Unit,
    context: Context,
    bitmap: Bitmap,
    noticeState: MutableState<Pair<*, String>?>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background, RectangleShape)
    ) {
        // Top bar: close, title, save, share
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.screenPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A minimum height of 44dp makes the tap target taller than the text, and
            // wrapContentHeight centres the text inside that height.
            Text(
                text = "关闭",
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .clickable(onClick = onClose)
                    .wrapContentHeight(),
                style = AppTextStyles.body.withColor(AppTheme.colors.secondaryText)
            )
            // weight(1f) takes all leftover width in the row, which pushes the save and share
            // labels to the trailing edge.
            Text(
                text = "问答图片",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                style = AppTextStyles.title.withColor(AppTheme.colors.primaryText)
            )
            // The lambda is rebuilt only when context or bitmap changes. noticeState is not a key,
            // so the lambda keeps the state object it captured when it was created.
            val onSave = remember(context, bitmap) { { saveBitmapToGallery(context, bitmap, noticeState) } }
            Text(
                text = "保存",
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .clickable(onClick = onSave)
                    .padding(horizontal = 10.dp)
                    .wrapContentHeight(),
                style = AppTextStyles.body.withColor(AppTheme.colors.primaryText)
            )
            // The share lambda is remembered on the same keys as the save lambda, so recomposition
            // does not hand a new click handler to clickable.
            val onShare = remember(context, bitmap) { { shareBitmap(context, bitmap) } }
            Text(
                text = "分享",
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .clickable(onClick = onShare)
                    .padding(start = 10.dp)
                    .wrapContentHeight(),
                style = AppTextStyles.body.withColor(AppTheme.colors.primaryText)
            )
        }
        // A Box is used so that the notice declared after the scrolling column is stacked on top
        // of the image, not placed below it.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxWidth()
        ) {
            // Padding applied after verticalScroll lands inside the scrolled content. The extra
            // 72dp at the bottom leaves empty space after the image's end.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
                    .padding(bottom = 72.dp)
            ) {
                // FillWidth scales the bitmap to the column width and keeps its aspect ratio, so a
                // tall image grows in height and is reached by scrolling.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = displayText("完整问答长图"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(0.5.dp, AppTheme.colors.border, RectangleShape),
                    contentScale = ContentScale.FillWidth
                )
            }
            // Short notice shown on top of the image
            val notice = noticeState.value
            if (notice != null) {
                // clip(CircleShape) comes before background, so the rectangular background is cut
                // into a rounded pill around the padded text.
                Text(
                    text = notice.second,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 12.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colors.card, RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    style = AppTextStyles.small.withColor(AppTheme.colors.primaryText)
                )
            }
        }
    }
}

/**
 * The label uses titleSelected only when tabKey equals selectedKey. In either case the colour is
 * primaryText.
 */
@Composable
fun DayTabLabel(label: String, tabKey: String, selectedKey: String, colors: AppColors) {
    Text(
        text = label,
        style = (if (tabKey == selectedKey) AppTextStyles.titleSelected else AppTextStyles.title)
            .withColor(colors.primaryText)
    )
}

@Composable
fun ToolbarActionButton(
    state: ToolbarState,
    onAction: (Any?, Any?, Any?) -> Unit,
    onDone: () -> Unit,
    colors: AppColors
) {
    // The click lambda is recreated only when state, onAction or onDone changes, and it hands all
    // three to handleToolbarAction.
    val onClick = remember(state, onAction, onDone) { { handleToolbarAction(state, onDone, onAction) } }
    IconButton(onClick = onClick) {
        ToolbarIcon(colors)
    }
}

@Composable
fun SavedQuestionDetail(
    viewModel: AskViewModel,
    record: QuestionRecord,
    question: SavedQuestion,
    visibleState: MutableState<Boolean>
) {
    val title = question.title
    // With no keys, this lambda keeps the visibleState captured on first composition. Calling it
    // sets that state to false to hide the detail.
    val onDismiss = remember { { visibleState.value = false } }
    SavedQuestionSheet(viewModel, record, title, onDismiss)
}
