package com.welnorio.app.books

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import app.ask.Owner
import app.util2.AppUtils

class DraftSaveDisposable(
    private val context: Context,
    private val draftOwner: Owner,
    private val editorNow: State<String>,
) : DisposableEffectResult {
    override fun dispose() {
        // Reads editorNow at dispose time, so the latest text is saved.
        AppUtils.saveDraft(context, draftOwner, editorNow.value)
    }
}
