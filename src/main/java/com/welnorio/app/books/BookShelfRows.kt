package com.welnorio.app.books

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import androidx.compose.runtime.MutableState

/**
 * One book on the shelf: its title and [status] line (tap opens it) and a "…" button that opens
 * the [BookShelfMenu] with [actions].
 */
@Composable
fun BookRow(reading: Reading, status: String, onOpen: () -> Unit, actions: BookShelfMenuActions) {
    val palette = currentInkPalette()
    var menuOpen by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f).clickable(onClick = onOpen)) {
            Text(reading.title, style = TextStyles.titleSerif.withColor(palette.textPrimary))
            Text("${reading.kindTitle} · $status", style = TextStyles.labelSmall.withColor(palette.textSecondary))
        }
        Box {
            Box(Modifier.size(44.dp).clickable { menuOpen = true }, contentAlignment = Alignment.Center) {
                Text("…", style = TextStyles.titleMedium.withColor(palette.textSecondary))
            }
            BookShelfMenu(reading, menuOpen, { menuOpen = false }, actions)
        }
    }
}

/**
 * The menu of a book on the shelf, a dialog of its entries (rename, follow-up, delete); each entry
 * closes the menu, then hands [reading] to its action.
 */
@Composable
fun BookShelfMenu(reading: Reading, expanded: Boolean, onDismiss: () -> Unit, actions: BookShelfMenuActions) {
    if (!expanded) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(reading.title) },
        text = {
            Column {
                listOf(
                    "改名" to actions.onRename,
                    "续问" to actions.onFollowup,
                    "删除" to actions.onDelete,
                ).forEach { (label, action) ->
                    TextButton(onClick = {
                        onDismiss()
                        action(reading)
                    }) { Text(label) }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** Asks for a book's new title, starting from its current one; [onConfirm] gets the text as typed. */
@Suppress("UNCHECKED_CAST")
@Composable
fun RenameBookDialog(reading: Reading, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val nameState = remember(reading.id) { mutableStateOf(reading.title) }
    var name by nameState
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("给这册改名") },
        text = { OutlinedTextField(value = name, onValueChange = FollowupGroupKeySetter(nameState, 1) as (String) -> Unit, singleLine = true) },
        confirmButton = {
            @Suppress("UNCHECKED_CAST")
            TextButton(onClick = DialogActionThunk(onConfirm, onDismiss, nameState, 0) as () -> Unit) { Text("保存") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** The rename dialog's save: hands the title as typed ([name]) to [onConfirm], then closes. */
internal fun confirmRename(onConfirm: (String) -> Unit, onDismiss: () -> Unit, name: MutableState<String>): Any {
    onConfirm(name.value)
    onDismiss()
    return Unit
}

/** The rename field's edit: the title as typed. */
internal fun onNameChange(name: MutableState<String>, typed: String): Any {
    name.value = typed
    return Unit
}
