package com.welnorio.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.account.AccountViewModel
import app.account.AuthState
import app.books.reader.ReadingScreen
import app.books.reader.UpdateScreen
import app.login.AuthScreen
import app.theme2.SplashScreen
import app.theme2.ThemedContent

/**
 * The app's root, in the chosen appearance: the splash while the saved session is checked, then the
 * screen for the sign-in state (app.bazi.showState); until that switch is in the build it shows
 * the signed-in shell (ReadingScreen) when signed in and the sign-in screen when signed out.
 */
@Composable
fun AppRoot(navController: NavHostController, viewModel: AccountViewModel) {
    ThemedContent {
        val auth = viewModel.authState.collectAsState().value
        Box(Modifier.fillMaxSize()) {
            when (auth) {
                AuthState.LAUNCHING -> SplashScreen(revealDelayMillis = 400L)
                AuthState.READY -> ReadingScreen(viewModel)
                AuthState.LOGGED_OUT -> AuthScreen(viewModel)
                else -> Text(stringResource(R.string.app_name))
            }
            // The update notice (a newer release, or a forced one) over whatever screen shows.
            if (auth != AuthState.LAUNCHING) UpdateScreen(viewModel)
        }
    }
}
