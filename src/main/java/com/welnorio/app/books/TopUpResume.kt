package com.welnorio.app.books

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.account.AccountViewModel
import app.net.LinkHelper
import kotlinx.coroutines.launch

/**
 * The top-up step before writing a book for a [TopicGenerationTarget]: the returned action keeps
 * the target and opens the pricing page; when the app is resumed the user is reloaded and
 * [onResume] runs for the target once the balance covers a book (observeTopUpResume).
 */
@Composable
internal fun rememberTopUpResume(
    state: AccountViewModel,
    onResume: (TopicGenerationTarget) -> Unit,
): (TopicGenerationTarget) -> Unit {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()
    val latestResume = rememberUpdatedState(onResume)
    val pending = rememberSaveable(stateSaver = TopicGenerationTarget.Saver) { mutableStateOf(null) }
    // True from opening the pricing page until the reload after it is done.
    val awaitingSync = rememberSaveable { mutableStateOf<Boolean?>(null) }
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            val target = pending.value
            if (event == Lifecycle.Event.ON_RESUME && target != null && awaitingSync.value == true) {
                pending.value = null
                scope.launch { state.observeTopUpResume(target, awaitingSync, latestResume) }
            }
        }
        lifecycle.addObserver(observer)
        TopUpResumeDisposable(lifecycle, observer)
    }
    return { target ->
        pending.value = target
        awaitingSync.value = true
        LinkHelper.openUrl(context, "https://books.example/pricing#packages")
    }
}

/**
 * The personal book (a report on the personal topic) of [profileId]: the [selected] reading first,
 * then the shelf. A reading only built here after writing (created 0, not yet listed by the
 * server) counts only with [keepPlaceholder].
 */
internal fun findPersonalReading(
    profileId: String,
    readings: List<Reading>,
    selected: Reading?,
    keepPlaceholder: Boolean,
): Reading? = (listOfNotNull(selected) + readings).firstOrNull {
    it.profileId == profileId && it.topic == BookTopic.PERSONAL && (keepPlaceholder || it.created != 0L)
}
