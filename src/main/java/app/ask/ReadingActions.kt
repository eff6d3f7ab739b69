/*
 * Builds the callback lambdas a reading screen hands to its children. Each factory captures its
 * dependencies and returns a function that hides a sheet and then opens a reading, saves a
 * consultation draft, queues a suggested question, or saves a reading. observeLifecycle registers
 * an observer that refreshes the account view model on each resume and removes it when the
 * enclosing disposable effect is disposed.
 */
package app.ask

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.account.AccountViewModel
import app.net.Api
import app.net.ConsultationRoute
import com.welnorio.app.books.Reading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal fun openReadingAction(
    scope: CoroutineScope,
    sheetState: SheetState,
    onOpen: (Reading) -> Unit,
): (Reading) -> Unit = { book ->
    hideSheetThen(scope, sheetState) { onOpen(book) }
}

internal fun saveDraftAction(
    context: Context,
    owner: String,
    consultation: ConsultationRoute,
): (ConsultationDraft) -> Unit = { draft ->
    saveConsultationDraft(context, owner, consultation.id, draft)
}

internal fun askQuestionAction(
    viewModel: AccountViewModel,
    pendingQuestion: MutableState<SuggestedQuestion?>,
    questionSheetOpen: MutableState<Boolean>,
): (SuggestedQuestion) -> Unit = { q ->
    viewModel.runWhenReady {
        // The question is stored before the sheet flag is set, and both writes happen inside the
        // block given to runWhenReady.
        pendingQuestion.value = q
        questionSheetOpen.value = true
    }
}

internal fun saveReadingAction(
    scope: CoroutineScope,
    viewModel: AccountViewModel,
    onDone: () -> Unit,
): (Reading) -> Unit = { book ->
    scope.launch {
        viewModel.saveReading(book)
        // onDone runs in the same coroutine after saveReading returns, so an exception from
        // saveReading skips it.
        onDone()
    }
}

internal fun DisposableEffectScope.observeLifecycle(
    lifecycle: Lifecycle,
    scope: CoroutineScope,
    viewModel: AccountViewModel,
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            scope.launch { viewModel.refresh() }
        }
    }
    lifecycle.addObserver(observer)
    // Removing the observer on dispose stops a re-run effect from stacking observers that would
    // each trigger a refresh.
    return onDispose { lifecycle.removeObserver(observer) }
}
