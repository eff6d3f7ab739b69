/*
 * Builds the share screen for a generated daily-sign image. The top shows the bitmap preview, an
 * error with a retry action, or a loading indicator. Below it a bottom panel holds the card style,
 * body-font and title-font choices and the save and share buttons. The class keeps no state of its
 * own: it reads and writes the MutableState holders passed to its constructor, so the caller sees
 * every change and recomposes. Content must be called from a BoxWithConstraints scope, because it
 * reads maxHeight to size the expanded panel.
 */
package app.reading

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.errorSurface
import app.components.LoadingOverlay
import app.language.Language
import app.language.LanguageHelper
import app.language.LanguageSettings
import app.components.TopBar
import app.components.navigationBarInset
import app.share.ShareHelper
import app.theme2.AppColors
import app.theme2.AppDimens
import app.theme2.ElementIcons
import app.theme2.CHECKMARK
import app.theme2.CHEVRON_DOWN
import app.theme2.medium
import app.theme2.pagePadding
import app.theme2.TextStyles
import app.theme2.borderColor
import app.theme2.isDarkTheme
import app.theme2.sheetBackgroundColor
import app.theme2.textPrimaryColor
import app.theme2.textSecondaryColor
import app.ui.ActionButton
import app.ui.CardStyleSelector
import app.ui.ElementIcon
import app.ui.noRippleClickable

/**
 * Every mutable holder here is shared with the caller. A null bitmapState means no image is ready
 * yet. generateFailed only matters while the bitmap is null. The selection setters write through
 * context, and the save setter writes through launcher, so both must stay valid for as long as the
 * content is shown.
 */
class SignShareContent(
    private val onClick: () -> Unit,
    private val shareHelper: ShareHelper,
    private val bitmapState: MutableState<Bitmap?>,
    private val generateFailed: MutableState<Boolean>,
    private val retryCount: MutableIntState,
    private val expandedState: MutableState<Boolean>,
    private val context: Context,
    private val styleState: MutableState<Template>,
    private val withTitleState: MutableState<Boolean>,
    private val selectedState: MutableState<FontType>,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val savingState: MutableState<Boolean>,
    private val saveCallbackState: MutableState<Boolean>
) {

    /**
     * Splits the height into a weighted preview area and a bottom panel sized by its own content.
     * Each branch is picked from the current state values on every recomposition, so the screen
     * follows whatever the caller writes into the holders.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Captured here as maxHeight from the BoxWithConstraints receiver; it is the basis for the
        // expanded panel height below.
        val availableHeight = maxHeight
        Column(Modifier.fillMaxSize()) {
            // Going back only calls the onClick passed in; this class does nothing else on back.
            TopBar(title = "分享日签", onBack = onClick)

            // weight(1f) gives the preview all the height the bottom panel leaves free. The
            // vertical scroll lets a tall image be scrolled instead of clipped.
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.pagePadding, vertical = AppDimens.medium)
            ) {
                val image = bitmapState.value
                // Order decides which state wins. A non-null bitmap is shown even if
                // generateFailed is still true. The error shows only when there is no bitmap.
                // Loading is the fallback when neither holds.
                when {
                    image != null -> {
                        // The Image's own description is null; screen readers get
                        // shareHelper.imageDescription through the semantics modifier instead.
                        // FillWidth scales the bitmap to the width and keeps its aspect ratio, so
                        // its height follows the width.
                        Image(
                            bitmap = image.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics { contentDescription = shareHelper.imageDescription },
                            contentScale = ContentScale.FillWidth
                        )
                    }

                    generateFailed.value -> {
                        // The action only increments retryCount. That counter is the single signal
                        // this screen sends for another attempt; it does not clear generateFailed
                        // itself.
                        errorSurface(
                            message = "日签图片没有生成成功。",
                            actionLabel = "重试",
                            onDismiss = { retryCount.intValue++ }
                        )
                    }

                    else -> {
                        // The 300dp minimum gives the loading message a fixed area, so the preview
                        // region does not collapse to nothing while waiting.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 300.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            LoadingOverlay(
                                message = "正在铺开日签…",
                            )
                        }
                    }
                }
            }

            // The panel sits below the weighted preview, so growing it shrinks the preview rather
            // than pushing the buttons off screen.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(sheetBackgroundColor())
                    .padding(horizontal = AppDimens.pagePadding)
                    .navigationBarInset()
            ) {
                // 展开时面板最多占可用高度的 44%，且不超过 320dp
                val panelHeight = if (expandedState.value) minOf(320.dp, availableHeight * 0.44f) else 146.dp
                // Worked example: maxHeight 800dp gives 0.44 × 800 = 352dp, capped to 320dp.
                // maxHeight 600dp gives 264dp. Collapsed it is a fixed 146dp. Content taller than
                // panelHeight scrolls inside this column.
                Column(
                    Modifier
                        .height(panelHeight)
                        .verticalScroll(rememberScrollState())
                ) {
                    // A choice updates the shared state and is saved at once through
                    // saveCardStyle, with no separate confirm step.
                    CardStyleSelector(
                        selectedStyle = styleState.value,
                        onSelected = { style ->
                            styleState.value = style
                            saveCardStyle(context, style)
                        }
                    )
                    // The whole row, with at least 48dp of touch height, toggles expansion. Its
                    // click label and selected semantics follow expandedState, so accessibility
                    // reports the current state.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .noRippleClickable(
                                onClickLabel = if (expandedState.value) "收起" else "展开",
                                onClick = { expandedState.value = !expandedState.value }
                            )
                            .semantics { selected = expandedState.value },
                        horizontalArrangement = Arrangement.spacedBy(AppDimens.small),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label is shown as written when the current language is
                        // Language.HANS; for any other value it is converted through
                        // LanguageHelper.convert.
                        Text(
                            text = if (LanguageSettings.current == Language.HANS) "正文字体" else LanguageHelper.convert("正文字体"),
                            style = TextStyles.body.withColor(textPrimaryColor())
                        )
                        Spacer(Modifier.weight(1f))
                        // Summarises the current choice. For a font whose displayName is "A", it
                        // reads "A" with the title option off and "A · 含标题" with it on.
                        Text(
                            text = if (withTitleState.value) selectedState.value.displayName + " · 含标题" else selectedState.value.displayName,
                            style = TextStyles.caption.withColor(textSecondaryColor())
                        )
                        // The chevron is turned 180 degrees while the panel is expanded, so one
                        // icon serves both states.
                        ElementIcon(
                            icon = ElementIcons.CHEVRON_DOWN,
                            size = 10.dp,
                            tint = textPrimaryColor(),
                            modifier = Modifier.rotate(if (expandedState.value) 180f else 0f)
                        )
                    }

                    // The font list and the title checkbox are composed only while expanded;
                    // collapsed, the panel shows just the style selector and the toggle row.
                    if (expandedState.value) {
                        // One row per FontType entry, in declaration order. A click sets the
                        // selection and saves it. The checkmark and the selected semantics both
                        // compare against selectedState, so exactly one row is marked.
                        FontType.entries.forEach { font ->
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 44.dp)
                                    .noRippleClickable(onClick = {
                                        selectedState.value = font
                                        saveSignFont(context, font)
                                    })
                                    .semantics { selected = selectedState.value == font },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = font.displayName,
                                    style = TextStyles.body.withColor(
                                        textPrimaryColor()
                                    )
                                )
                                Spacer(Modifier.weight(1f))
                                if (selectedState.value == font) {
                                    ElementIcon(
                                        icon = ElementIcons.CHECKMARK,
                                        size = 13.dp,
                                        tint = textPrimaryColor()
                                    )
                                }
                            }
                        }

                        // Role.Checkbox and toggleableState expose this row as a checkbox.
                        // saveTitleSameFont reads withTitleState after the flip, so the saved
                        // value is the new one.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 48.dp)
                                .noRippleClickable(role = Role.Checkbox, onClick = {
                                    withTitleState.value = !withTitleState.value
                                    saveTitleSameFont(context, withTitleState.value)
                                })
                                .semantics { toggleableState = ToggleableState(withTitleState.value) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "标题使用相同字体",
                                style = TextStyles.body.withColor(textPrimaryColor())
                            )
                            Spacer(Modifier.weight(1f))
                            // This hand-drawn 20dp box shows the check state: an accent border and
                            // a checkmark when on, the theme border colour with no mark when off.
                            Box(
                                Modifier
                                    .size(20.dp)
                                    .border(
                                        1.dp,
                                        if (withTitleState.value) AppColors.accent else borderColor(),
                                        RoundedCornerShape(2.dp)
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                if (withTitleState.value) {
                                    ElementIcon(
                                        icon = ElementIcons.CHECKMARK,
                                        size = 12.dp,
                                        tint = textPrimaryColor(),
                                        weight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }
                }

                // A 0.5dp divider whose base colour depends on isDarkTheme, drawn at 13% alpha so
                // it stays faint on the sheet background.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(
                            (if (isDarkTheme()) Color(0xFF232422) else Color(0xFF292A28)).copy(alpha = 0.13f)
                        )
                )

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = AppDimens.medium, bottom = AppDimens.small),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.medium)
                ) {
                    // Both buttons stay disabled until a bitmap exists. Save is also disabled
                    // while savingState is true, so a second save cannot start while one is
                    // running, and its label switches to the saving text.
                    val hasImage = bitmapState.value != null
                    ActionButton(
                        text = if (savingState.value) "正在保存…" else "保存图片",
                        primary = false,
                        enabled = hasImage && !savingState.value,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            saveSignImage(context, launcher, shareHelper, bitmapState, savingState, saveCallbackState)
                        }
                    )
                    // Share is gated only on the bitmap, not on savingState, so it stays usable
                    // during a save. It passes saveCallbackState along with the bitmap holder.
                    ActionButton(
                        text = "分享",
                        primary = true,
                        enabled = hasImage,
                        modifier = Modifier.weight(1f),
                        onClick = {
                            shareSignImage(bitmapState, saveCallbackState, shareHelper, context)
                        }
                    )
                }
            }
        }
    }
}
