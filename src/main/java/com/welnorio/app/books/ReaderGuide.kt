/*
 * Builds the full-screen reader guide: a fixed top bar above a scrolling column with a headline,
 * an intro line, one block per entry of ReaderGuideCopy.sections and a closing panel with the
 * first-read tip. The system back gesture and the bar's back action both call the same onBack, so
 * the caller decides what leaving means. GuideSection draws each entry from its index, title, body
 * and optional drawable. The preview function shows the screen with its default single-book
 * headline.
 */
package com.welnorio.app.books

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.pageGutter
import app.theme2.spaceLg
import app.theme2.spaceMd
import app.theme2.spaceSm
import app.theme2.spaceXl
import app.theme2.spaceXs
import components.InkDivider as HorizontalDivider
import app.widgets.CaptionText as PanelLabel
import app.widgets.RaisedPanel

/**
 * @param forSingleBook when true the headline speaks of "this volume" rather than of books in general.
 */
@Composable
fun ReaderGuideScreen(
    onBack: () -> Unit,
    forSingleBook: Boolean = true,
) {
    // Colours are looked up once here and passed into every text style and the background below.
    val ink = ThemeConstants.colorsFor()
    // While this screen is composed, system back goes to the same onBack as the bar, so both exits
    // behave alike.
    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ink.parchment),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PersonalBookReaderBar(title = "使用说明", onBack = onBack)

        // weight(1f) gives this column all the height left under the bar, so only the body scrolls
        // and the bar stays put. Scroll comes before padding, so the side gutter scrolls with the
        // content.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.pageGutter),
        ) {
            Spacer(Modifier.height(AppDimens.spaceLg))
            // Only the headline depends on forSingleBook; the rest of the copy is the same in both
            // modes.
            Text(
                text = if (forSingleBook) "这一册，\n可以这样读。" else "命书，\n可以这样读。",
                style = TextStyles.displayLarge.toTextStyle(ink.brand),
            )
            Spacer(Modifier.height(AppDimens.spaceMd))
            Text(
                text = "命书不是读完就合上的。哪句想细问、哪段想留下，都可以在书里就地处理。",
                style = TextStyles.bodyMedium.toTextStyle(ink.stone),
            )
            Spacer(Modifier.height(AppDimens.spaceXl))

            // Sections render in list order, and each one ends with its own spacer and divider.
            ReaderGuideCopy.sections.forEach { section ->
                GuideSection(section)
            }

            // Only a small gap is needed here because the last section already ends with bottom
            // padding, a spacer and a divider.
            Spacer(Modifier.height(AppDimens.spaceXs))
            RaisedPanel {
                PanelLabel("第一次读")
                Spacer(Modifier.height(AppDimens.spaceSm))
                Text(
                    text = ReaderGuideCopy.FIRST_READ,
                    style = TextStyles.bodyLarge.toTextStyle(ink.brand),
                )
            }
            Spacer(Modifier.height(AppDimens.spaceXl))
        }
    }
}

/**
 * Lays out one guide entry: the index and title share a row, and the body sits below them. An
 * image follows only when section.image is non-null. The spaceSm gap from spacedBy adds to the
 * explicit spacers, and the trailing divider separates this entry from the next one.
 */
@Composable
private fun GuideSection(section: ReaderGuideCopy.Section) {
    val colors = ThemeConstants.colorsFor()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.spaceMd),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceSm),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = section.index,
                style = TextStyles.labelSmallEmphasis.toTextStyle(colors.seal),
            )
            Text(
                text = section.title,
                style = TextStyles.displayMedium.toTextStyle(colors.brand),
            )
        }
        Text(
            text = section.body,
            style = TextStyles.bodyLarge.toTextStyle(colors.stone),
        )
        // contentDescription is null, so accessibility services treat the picture as decorative.
        section.image?.let { drawableId ->
            val shape = RoundedCornerShape(AppDimens.spaceMd)
            // FillWidth scales the picture to the column width and keeps its aspect ratio, so its
            // height follows the image. Clip and border use the same rounded shape so the outline
            // matches the corners.
            Image(
                painter = painterResource(id = drawableId),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = AppDimens.spaceXs)
                    .fillMaxWidth()
                    .clip(shape)
                    .border(0.5.dp, colors.border, shape),
                contentScale = ContentScale.FillWidth,
            )
        }
        Spacer(Modifier.height(AppDimens.spaceMd))
        HorizontalDivider()
    }
}

/**
 * Uses a no-op back callback and the default forSingleBook = true, so the single-volume headline
 * is shown.
 */
@Composable
fun DevReaderGuidePreview() {
    ReaderGuideScreen(onBack = {})
}
