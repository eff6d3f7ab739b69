package app.ask

import android.content.Context
import androidx.compose.runtime.MutableState
import app.theme2.TipKey
import app.theme2.TipPreferences

/**
 * Opens the question library sheet ([sheetVisible]) and counts the ASK_LIBRARY tip as seen, as the
 * composer's library chip does (RoundSetupHandler kind 1).
 */
fun openQuestionLibrary(context: Context, sheetVisible: MutableState<Boolean>) {
    sheetVisible.value = true
    TipPreferences.markTipShown(TipKey.ASK_LIBRARY, context)
}
