package app.login

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.theme2.ThemeConstants

/**
 * The sheet that answers the web sign-in [requestId] (the app-login link): reads the request once
 * (PollLoginInfo), ticks a clock each second for its countdown (ClockTicker), and shows
 * LoginSheetContent; [onDismiss] closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppLoginSheet(requestId: String, onDismiss: () -> Unit) {
    val state = remember(requestId) { mutableStateOf<LoadState>(LoadState.Loading) }
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val deadline = remember(requestId) { mutableLongStateOf(0L) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(requestId) { PollLoginInfo(requestId, deadline, state).run() }
    LaunchedEffect(Unit) { ClockTicker(now).run() }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = ThemeConstants.colorsFor().background,
    ) {
        LoginSheetContent(now, state, scope, requestId, onDismiss, deadline)
    }
}
