package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.books.ui.PageListSource

import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import kotlinx.coroutines.CoroutineScope

/** The keys of the items before a personal book's chapters (PersonalBookBoxContent), in their order. */
internal fun personalBookLeadingKeys(document: PersonalBookDocument, offline: Boolean): List<String> =
    listOfNotNull(
        "offline".takeIf { offline },
        "ziwei".takeIf { document.ziwei != null },
        "chart".takeIf { document.chart != null },
    )

/**
 * One item before the chapters, by its [key]: the offline note ("offline"), the ziwei board ("ziwei")
 * or the link that opens the book's chart at its opening ("chart"; [chartReference]).
 */
internal fun PersonalBookLeadingItem(
    key: String,
    document: PersonalBookDocument,
    chapters: List<PersonalBookChapterPresentation>,
    pageHeight: Float,
    topPadding: Float,
    profileTitle: String,
    chartReference: MutableState<Pair<PageListSource, String>?>,
    leadingKeys: List<String>,
    scope: CoroutineScope,
    listState: LazyListState,
    leadingCount: Int,
): @Composable LazyItemScope.() -> Unit = {
    val palette = ThemeConstants.colorsFor()
    when (key) {
        "offline" -> Text(
            "离线阅读：这是本机存下的那一份。",
            Modifier.padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
            style = TextStyles.bodyMedium.withColor(palette.textSecondary),
        )
        "ziwei" -> document.ziwei?.let { ZiweiBoardView(it, Modifier.padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap)) }
        "chart" -> Text(
            "查看本册命盘",
            Modifier
                .clickable { chartReference.value = PageListSource.OVERVIEW to "卷首" }
                .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
            style = TextStyles.bodyMedium.withColor(palette.accent),
        )
    }
}

/** The chapter rows of [items] as a lazy list's item content. */
internal fun sectionItemContent(items: PersonalBookSectionItems): @Composable LazyItemScope.(Int) -> Unit =
    { index -> items(this, index) }
