package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.ElementTheme
import app.theme2.TextStyles
import app.theme2.currentInkPalette

/**
 * One book on the shelf as a tile: a small cover ([style]'s cloth, or the tones of [coverElement]
 * when given), the [title], the [caption] and [label] lines, and the [status] line, in the seal
 * colour when the book is ready to read. A tap runs [onTap]; [onMenu], when set, adds a "…" button;
 * [isNew] marks a book not opened yet.
 */
@Composable
fun ShelfBookTile(
    style: BookShelfCoverStyle,
    coverElement: String?,
    title: String,
    status: String,
    statusReady: Boolean,
    onTap: () -> Unit,
    caption: String? = null,
    label: String? = null,
    isNew: Boolean = false,
    onMenu: (() -> Unit)? = null,
) {
    val palette = currentInkPalette()
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onTap).padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(40.dp, 56.dp)) {
            if (coverElement != null) {
                Box(Modifier.fillMaxSize().background(Brush.verticalGradient(ElementTheme.elementColors(coverElement, true).drop(1))))
            } else {
                ShelfMaterial(style)
            }
        }
        Spacer(Modifier.width(Dimens.gapMedium))
        Column(Modifier.weight(1f)) {
            Text(if (isNew) "$title · 新" else title, style = TextStyles.titleSerif.withColor(palette.textPrimary))
            listOfNotNull(caption, label).filter { it.isNotBlank() }.distinct().forEach {
                Text(it, style = TextStyles.labelSmall.withColor(palette.textSecondary))
            }
            Text(status, style = TextStyles.labelSmall.withColor(if (statusReady) palette.seal else palette.textSecondary))
        }
        if (onMenu != null) {
            Box(Modifier.size(44.dp).clickable(onClick = onMenu), contentAlignment = Alignment.Center) {
                Text("…", style = TextStyles.titleMedium.withColor(palette.textSecondary))
            }
        }
    }
}
