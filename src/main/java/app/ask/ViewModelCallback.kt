package app.ask

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import kotlinx.serialization.json.c_2

@Composable
internal fun ResultDisposer(model: ConsultationModel) {
    DisposableEffect(model) {
        // Clears the result when this leaves composition or another model is passed in.
        onDispose { model.result.value = null }
    }
}

/** Asks the question and drops the previous result. */
internal fun askAgain(model: ConsultationModel): (String) -> Unit = {
    model.ask(it)
    model.result.value = null
}

internal fun storeResult(model: ConsultationModel): (c_2?) -> Unit = { value ->
    model.result.value = value
}

/** Asks the question only while the model is not busy. */
internal fun askIfIdle(model: ConsultationModel): (String) -> Unit = {
    if (!model.busy) {
        model.ask(it)
    }
}
