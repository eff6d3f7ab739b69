package com.welnorio.app.books

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.account.AccountViewModel
import app.net.Api
import app.net.PeriodicBooks
import java.net.URLEncoder
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import kotlinx.coroutines.launch
import systemui.screenTopInset

/**
 * The shelf (命书) of the BOOKS tab: the account's readings, newest first. A tap opens a reading;
 * each book's menu renames it, opens its follow-up thread or deletes it (after a confirm).
 */
@Composable
fun BooksScreen(
    state: AccountViewModel,
    onOpenReading: (Reading) -> Unit,
    onOpenThread: (String, Int?) -> Unit,
) {
    val palette = currentInkPalette()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val readings by state.readingList.collectAsState()
    val loaded by state.readingsLoaded.collectAsState()
    val recentId by state.selectedReadingId.collectAsState()
    var renaming by remember { mutableStateOf<Reading?>(null) }
    var deleting by remember { mutableStateOf<Reading?>(null) }
    // The last rename/delete failure, shown above the list until the next action.
    val actionError = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) { state.loadReadings(force = false) }
    val actions = BookShelfMenuActions(
        onRename = { renaming = it as Reading },
        onFollowup = { onOpenThread(state.mainThreadFor(it as Reading).threadId, null) },
        onChat = { onOpenThread(state.mainThreadFor(it as Reading).threadId, null) },
        onDelete = { deleting = it as Reading },
    )
    // The annual and monthly books of the dashboard's profile, from its shelf; a tapped one opens
    // PeriodicScreen in place of the list (a book not written yet shows its preface first).
    val profile = state.dashboardState.collectAsState().value?.profile
    val user by state.currentUser.collectAsState()
    var periodicBooks by remember { mutableStateOf<PeriodicBooks?>(null) }
    var periodic by remember { mutableStateOf<Pair<Boolean, Int?>?>(null) }
    val periodicPreface = remember { mutableStateOf<PeriodicPrefaceTarget?>(null) }
    val discovery = remember { AnnualBookDiscoveryStore(context) }
    LaunchedEffect(profile?.id, periodic) {
        if (profile != null && periodic == null) periodicBooks = fetchPeriodicBooks(profile.id)
    }
    val shelfItem = ShelfSummaryItem(discovery, user?.email.orEmpty(), { _, year -> periodic = true to year }, { annual, _ -> periodic = annual to null }, profile, periodicPreface)
    periodic?.let { (annual, year) ->
        if (profile != null) {
            PeriodicScreen(annual, profile.id, { periodic = null }, year)
            return
        }
    }
    Column(Modifier.fillMaxSize()) {
        Text(
            "命书",
            Modifier.screenTopInset().padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
            style = TextStyles.titleMedium.withColor(palette.textPrimary),
        )
        actionError.value?.let {
            Text(it, Modifier.padding(horizontal = Dimens.screenHorizontal), style = TextStyles.bodyMedium.withColor(palette.danger))
        }
        if (loaded && readings.isEmpty()) {
            Text(
                "书架上还没有书。",
                Modifier.padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
                style = TextStyles.bodyMedium.withColor(palette.textSecondary),
            )
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            periodicBooks?.toList()?.filterNotNull()?.forEach { key(it.getShelfIdentity()) { shelfItem(it) } }
            readings.sortedByDescending { it.created }.forEach { reading ->
                key(reading.id) {
                    BookRow(reading, BookShelfSelection.topicStatus(reading, recentId), { onOpenReading(reading) }, actions)
                }
            }
        }
    }
    periodicPreface.value?.let { target ->
        BookPrefaceSheet(target.kind, target.profileTitle, target.cost, user?.credits, { periodicPreface.value = null }) {
            periodicPreface.value = null
            target.open()
        }
    }
    renaming?.let { book ->
        RenameBookDialog(book, { renaming = null }) { title ->
            scope.launch { renameBookAndRefresh(book, title, state, actionError) }
        }
    }
    deleting?.let { book ->
        DeleteReadingDialog(book, { deleting = null }) {
            scope.launch { deleteBookAndRefresh(book, context, state, actionError) }
        }
    }
}

/** The periodic books on [profileId]'s shelf (GET /api/profile-shelf); null when the shelf can't be read. */
private suspend fun fetchPeriodicBooks(profileId: String): PeriodicBooks? = runCatching {
    Api.fetch("/api/profile-shelf?profileId=${URLEncoder.encode(profileId, "UTF-8")}")["periodicBooks"]
        ?.let { Api.json.decodeFromJsonElement(PeriodicBooks.serializer(), it) }
}.getOrNull()

/** Confirms deleting [reading] from the shelf; [onConfirm] runs once the dialog has closed. */
@Composable
fun DeleteReadingDialog(reading: Reading, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("删除《${reading.title}》？") },
        text = { Text("删除后这册书和它的书签都不再保留。") },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                onConfirm()
            }) { Text("删除") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
