package com.welnorio.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.account.AccountViewModel
import app.account.AuthState
import app.books.reader.UpdateScreen
import app.bazi.showState
import app.theme2.SplashScreen
import app.theme2.ThemedContent

/**
 * The app's root, in the chosen appearance: the splash while the saved session is checked, then the
 * screen for the sign-in state (app.bazi.showState: the sign-in screen, or the signed-in shell with
 * the onboarding wizard over it).
 */
@Composable
fun AppRoot(navController: NavHostController, viewModel: AccountViewModel) {
    ThemedContent {
        val auth = viewModel.authState.collectAsState().value
        Box(Modifier.fillMaxSize()) {
            when (auth) {
                AuthState.LAUNCHING -> SplashScreen(revealDelayMillis = 400L)
                else -> showState(viewModel)
            }
            // The update notice (a newer release, or a forced one) over whatever screen shows.
            if (auth != AuthState.LAUNCHING) UpdateScreen(viewModel)
        }
    }
}
