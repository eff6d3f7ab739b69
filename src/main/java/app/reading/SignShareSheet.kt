/*
 * Holds the daily-sign share sheet's state and hands it to SignShareContent, which draws the
 * controls. The template, title and font picks start from the stored settings. A keyed effect
 * redraws the card whenever the prompt or a pick changes, or when a retry is asked for. A save
 * that must first ask for storage permission resumes through the permission launcher's callback.
 */
package app.reading

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.account.AccountViewModel
import app.language.ChineseConverter
import app.share.ShareHelper
import app.theme2.sheetBackgroundColor

/**
 * The daily-sign share sheet over the shell: today's prompt of the dashboard drawn as a card in the
 * picked template and font ([renderJob], again on each pick and retry), to save or share.
 */
@Composable
fun SignShareSheet(state: AccountViewModel, onClose: () -> Unit) {
    val context = LocalContext.current
    val dashboard by state.dashboardState.collectAsState()
    val prompt = dashboard?.dailyPrompt
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    val generateFailed = remember { mutableStateOf(false) }
    // As a key of the render effect, any change to this redraws the card from the same inputs.
    val retryCount = remember { mutableIntStateOf(0) }
    val expandedState = remember { mutableStateOf(false) }
    // Initial picks are read from the stored settings only once for this composition.
    val styleState = remember { mutableStateOf(loadCardStyle(context)) }
    val withTitleState = remember { mutableStateOf(loadTitleSameFont(context)) }
    val selectedState = remember { mutableStateOf(loadSignFont(context)) }
    val savingState = remember { mutableStateOf(false) }
    // True only while a save is waiting on the storage-permission request.
    val saveCallbackState = remember { mutableStateOf(false) }
    val shareHelper = remember { ShareHelper(ChineseConverter.convertDefault("日签"), ChineseConverter.convertDefault("分享日签")) }
    // This slot breaks a cycle: the save action needs the launcher, and the launcher's callback
    // needs the save action.
    val launcherHolder = remember { arrayOfNulls<() -> Unit>(1) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        // A save that waited for the permission goes on once it is granted.
        if (granted && saveCallbackState.value) launcherHolder[0]?.invoke()
        // Cleared on every result, so a denial drops the waiting save instead of keeping it for a
        // later grant.
        saveCallbackState.value = false
    }
    launcherHolder[0] = { saveSignImage(context, launcher, shareHelper, bitmapState, savingState, saveCallbackState) }

    // A change to any key cancels a render still running and starts a fresh one.
    LaunchedEffect(prompt, styleState.value, selectedState.value, withTitleState.value, retryCount.intValue) {
        // Cleared first so no earlier card shows while the new one is drawn.
        bitmapState.value = null
        // With no prompt on the dashboard, the card counts as failed until a prompt arrives.
        if (prompt == null) {
            generateFailed.value = true
        } else {
            generateFailed.value = false
            renderJob(context, prompt, styleState, selectedState, withTitleState, bitmapState, generateFailed)
        }
    }

    val content = SignShareContent(
        onClose, shareHelper, bitmapState, generateFailed, retryCount, expandedState, context,
        styleState, withTitleState, selectedState, launcher, savingState, saveCallbackState,
    )
    BoxWithConstraints(Modifier.fillMaxSize().background(sheetBackgroundColor())) {
        with(content) { Content() }
    }
}
