/*
 * Shows a timed toast and a share dialog over a box, both driven by the nullable message and
 * shareLink fields of a PeriodicExportsState. A non-null message draws a bottom card that is
 * cleared after five seconds if it has not changed. A non-null shareLink opens ShareNoteDialog,
 * built from the link's URL and expiry and the state's annual flag. rememberPeriodicExports keeps
 * one state per book id, annual flag and filename, and invokeDismissAndShare closes the dialog
 * before sending the URL to a system chooser.
 */
@file:JvmName("PeriodicExportsKt")

package com.welnorio.app.books

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.language.ChineseConverter
import app.theme2.TextStyles
import app.theme2.isDarkTheme
import app.theme2.ThemeConstants
import kotlinx.coroutines.delay

@Composable
fun BoxScope.PeriodicExportsOverlay(state: PeriodicExportsState) {
    val toast = state.message
    if (toast != null) {
        // Hide the toast after five seconds unless it has been replaced meanwhile.
        LaunchedEffect(toast) {
            delay(5_000)
            // The equality check keeps a newer message set during the delay from being wiped.
            // Keying LaunchedEffect on toast restarts the five-second timer whenever the text
            // changes.
            if (state.message == toast) state.message = null
        }
        // The dark flag only picks the card's background here. Its border and text colours come
        // from ThemeConstants.
        val dark = isDarkTheme()
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 20.dp, end = 20.dp, bottom = 80.dp)
                .background(Color(if (dark) 0xFFEFEEE9 else 0xFFFFFFFF), RoundedCornerShape(8.dp))
                .border(1.dp, ThemeConstants.colorsFor().border.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
                .clickable { PeriodicExportsSupplier(state, 0).invoke() }
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Text(toast, style = TextStyles.bodyMedium.withColor(ThemeConstants.colorsFor().ink))
        }
    }

    val link = state.shareLink
    if (link != null) {
        // The noun depends on state.annual, so an annual book and a periodic one get different
        // titles.
        val title =
            "分享这册" + PeriodicQuoteModel.noun(state.annual)
        ShareNoteDialog(
            title = title,
            note = PeriodicExports.shareNote(state.annual, link.getExpiresAt()),
            url = link.getUrl(),
            onDismiss = { PeriodicExportsSupplier(state, 1).invoke() },
        )
    }
}

/** The toast's tap: hides the message. */
fun clearMessage(state: PeriodicExportsState): Any {
    state.message = null
    // Unit is returned typed as Any, so callers that expect an Any result can use this function as
    // an action.
    return Unit
}

/** The share dialog's dismiss: drops the link. */
fun clearShareLink(state: PeriodicExportsState): Any {
    state.shareLink = null
    return Unit
}

@Composable
fun ShareNoteDialog(title: String, note: String, url: String, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val dark = isDarkTheme()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            @Suppress("UNCHECKED_CAST")
            val share = remember(onDismiss, ctx, url) { DialogActionThunk(onDismiss, ctx, url) as () -> Unit }
            TextButton(onClick = share) { Text("分享") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
        title = {
            Text(
                title,
                style = TextStyles.titleSerif.withColor(Color(if (isDarkTheme()) 0xFF232422 else 0xFF222620)),
            )
        },
        text = {
            Text(
                note,
                style = TextStyles.bodyMedium.withColor(Color(if (isDarkTheme()) 0xFF55564F else 0xFF596056)),
            )
        },
        containerColor = Color(if (dark) 0xFFEFEEE9 else 0xFFFFFFFF),
    )
}

@Composable
fun rememberPeriodicExports(
    annual: Boolean,
    bookId: String,
    filename: String,
): PeriodicExportsState = remember(bookId, annual, filename) {
    PeriodicExportsState(annual, bookId, filename)
}

private fun shareText(context: Context, url: String, subject: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, url)
    // Any exception from startActivity is swallowed here. If nothing can handle the send, the user
    // sees no error.
    runCatching {
        context.startActivity(Intent.createChooser(intent, ChineseConverter.convertDefault(subject)))
    }
}

/** The share dialog's 分享: closes the dialog, then offers [url] to the system's share sheet. */
fun invokeDismissAndShare(onDismiss: () -> Unit, ctx: Context, url: String): Any {
                    // Dismissal runs first, so the dialog's link is cleared before the chooser is
                    // shown.
                    onDismiss()
                    shareText(ctx, url, subject = "分享这一册")
                    return Unit
}
