/*
 * Preview screen for a personal reading book that loads a sample document from the app's assets
 * and renders it with PersonalBookPages. devZiweiBook reads the JSON and decodes it, returning
 * null on any failure. In that case the screen shows a centred message and stops. Otherwise the
 * document is wrapped in a presentation and given a top bar and a tap handler that shows the
 * tapped block's location in a toast.
 */
package com.welnorio.app.books

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.net.Api
import app.theme2.DarkThemeUtils
import app.theme2.ElementIcons
import app.theme2.TextStyles

/**
 * 命书预览：把 assets 里的样例命书交给 [PersonalBookPages] 渲染，顶栏用 [PersonalBookReaderBar]。
 */
@Composable
fun DevZiweiBookPreview() {
    val context = LocalContext.current
    // Wrapping the load in remember means the asset is read and parsed once, not on every
    // recomposition.
    val document = remember { devZiweiBook(context) }
    if (document == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("样例数据读不出来", style = TextStyles.bodyLarge.withColor(Color(if (DarkThemeUtils.isDarkTheme()) 0xFF989993 else 0xFF666863)))
        }
        return
    }
    // Unlike the document, the presentation is not remembered, so it is rebuilt from the same
    // document on each recomposition.
    val presentation = PersonalBookPresentation(document)
    // PersonalBookPages calls this with its own dark-flip flag and progress value, and the lambda
    // forwards both to the bar. Exit and header taps do nothing here.
    val barChrome: @Composable (Boolean, Boolean) -> Unit = { flipDarkOnce, bookProgress ->
        PersonalBookReaderBar(bookTitle = document.title, onExit = {}, bookProgress = bookProgress, sealColor = ElementIcons.woodColor, barsVisible = true, flipDarkOnce = flipDarkOnce, onHeaderTap = {})
    }
    PersonalBookPages(
        presentation = presentation,
        flipDarkOnce = false,
        barChrome = barChrome,
        onBlockTap = { q ->
            Toast.makeText(
                context,
                "${q.chapter} · ${q.section} · 块${q.block} · ${q.start}+${q.length}\n${q.text}",
                Toast.LENGTH_LONG
            ).show()
        },
        accessToken = "dev-preview",
        userDisplayName = "我自己",
    )
}

/** 读 assets 里的样例命书；读不出或解析失败时返回 null。 */
fun devZiweiBook(context: Context): PersonalBookDocument? =
    runCatching {
        // use closes the reader even if reading throws, and runCatching turns any failure here or
        // in decoding into a null result.
        val json = context.assets.open("sample-ziwei-book.json").bufferedReader().use { it.readText() }
        Api.json.decodeFromString(PersonalBookDocument.serializer(), json)
    }.getOrNull()
