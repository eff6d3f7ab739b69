package com.welnorio.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.account.AccountViewModel
import app.account.AuthState
import app.theme2.SplashScreen
import app.theme2.ThemedContent

/**
 * The app's root, in the chosen appearance: the splash while the saved session is checked, then the
 * screen for the sign-in state (app.bazi.showState); until those screens are in the build it shows
 * the app's name.
 */
@Composable
fun AppRoot(navController: NavHostController, viewModel: AccountViewModel) {
    ThemedContent {
        when (viewModel.authState.collectAsState().value) {
            AuthState.LAUNCHING -> SplashScreen(revealDelayMillis = 400L)
            else -> Text(stringResource(R.string.app_name))
        }
    }
}
