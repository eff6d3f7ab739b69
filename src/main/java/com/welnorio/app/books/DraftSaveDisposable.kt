/*
 * Writes the editor's text as a draft for the given owner when the Compose effect that returned
 * this object is disposed.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import app.ask.AskDraft
import app.ask.DraftOwner
import app.util2.AppUtils

class DraftSaveDisposable(
    private val context: Context,
    private val draftOwner: DraftOwner,
    private val editorNow: State<String>,
) : DisposableEffectResult {
    override fun dispose() {
        // The value is read at dispose time, so the draft holds the latest edit.
        AppUtils.saveDraft(context, draftOwner, AskDraft(editorNow.value))
    }
}
