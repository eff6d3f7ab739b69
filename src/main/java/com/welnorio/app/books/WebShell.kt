/*
 * Shows a web page inside a Compose screen, under a top bar that holds a back label, a title and
 * an optional header slot. The page address is built from the path, the query, the dark theme and
 * the current language. A full-screen placeholder covers the WebView until a page reports that it
 * has finished loading. createWebView builds the view, links its load callback to that flag and
 * starts loading through WebSession2. destroyWebView releases the view when Compose drops it.
 */
package com.welnorio.app.books

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.components.LoadingOverlay
import generation.BookGenerationScreen
import app.components.statusBarInset
import app.language.LanguageHelper
import app.net.Api
import app.net.WebSession
import app.net.WebSession2
import app.theme2.DarkThemeUtils
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import androidx.compose.runtime.MutableState

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebReadingShell(
    title: String,
    path: String,
    query: String,
    backLabel: String,
    onBack: () -> Unit,
    header: @Composable RowScope.() -> Unit = {},
) {
    val c = ThemeConstants.colorsFor()
    val dark = DarkThemeUtils.isDarkTheme()
    var loading by remember { mutableStateOf(true) }
    // System back runs the same onBack as the on-screen back label.
    androidx.activity.compose.BackHandler { onBack() }
    val lang = LanguageHelper.currentLanguage
    // The address is rebuilt only when the path, query, theme or language changes. The query is
    // appended after a literal ?, so it must not carry its own ?. In dark theme, &dark=1 follows
    // it before the language is applied.
    val url = remember(path, query, dark, lang) {
        // 深色主题经 dark=1 下发；语言参数追加到完整 URL 上。
        var base = "https://reader-site.example$path?$query"
        if (dark) base += "&dark=1"
        LanguageHelper
            .applyLanguageToUrl(base)
    }

    Column(Modifier.fillMaxSize().background(c.parchment)) {
        // 顶栏：返回钮 | 标题 | 自定义区。
        Row(
            Modifier.fillMaxWidth().background(c.ivory).statusBarInset()
                .padding(start = 18.dp, end = 18.dp, top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("‹ $backLabel",
                style = TextStyles.bodyLarge.withColor(c.seal),
                modifier = Modifier.clickable(onClick = onBack))
            // The two equal-weight spacers split the leftover width evenly on each side of the
            // title.
            Spacer(Modifier.weight(1f))
            Text(title, maxLines = 1, style = TextStyles.titleSerif.withColor(c.brand))
            Spacer(Modifier.weight(1f))
            header()
        }
        Box(Modifier.weight(1f)) {
            // onRelease passes the view to destroyWebView when it leaves the composition.
            AndroidView(
                factory = { createWebView(url, { loading = it }, it) },
                onRelease = { destroyWebView(it) },
                modifier = Modifier.fillMaxSize(),
            )
            // This box is drawn after the AndroidView in the same Box, so it covers the page.
            // loading starts as true, and the first onPageFinished sets it to false.
            if (loading) Box(Modifier.fillMaxSize().background(c.parchment),
                contentAlignment = Alignment.Center) {
                Text("正在展卷…", style = TextStyles.bodyMedium.withColor(c.stone))
            }
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(
    url: String,
    onLoading: (Boolean) -> Unit,
    context: Context,
): WebView = WebView(context).apply {
    // JavaScript and DOM storage are turned on, while file and content URI access are turned off.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.allowFileAccess = false
    settings.allowContentAccess = false
    webViewClient = object : WebViewClient() {
        // Every finished page reports false, so the placeholder never comes back once it is gone.
        override fun onPageFinished(view: WebView?, u: String?) = onLoading(false)
        // 仅 about:blank 与站内链接在本壳内加载，其余一律拦截。
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A request with no URL is blocked: returning true tells the WebView not to load it.
            val target = request?.url?.toString() ?: return true
            // Returning false lets the WebView load the page itself. Every other URL returns true
            // and is not opened anywhere by this code.
            return if (target == "about:blank" || WebSession.isSiteUrl(target)) false
                else true
        }
    }
    // The client is set before loading starts, so the first page's finish reaches onLoading.
    WebSession2.load(this, url)
}

private fun destroyWebView(view: WebView) {
    // The view is released from WebSession2 while it is still alive, before destroy.
    WebSession2.release(view)
    view.destroy()
}

/** A reading picked from the web shell: it is kept for the reader to open. */
internal fun onReadingPicked(picked: MutableState<Reading?>, reading: Reading): Any {
    // Writing the state recomposes anything that reads picked. The returned Unit carries no
    // result.
    picked.value = reading
    return Unit
}
