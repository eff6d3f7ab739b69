package com.welnorio.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.account.AccountViewModel

/**
 * The app's root. It switches screens on the sign-in state (app.bazi.showState); until those
 * screens are in the build it shows the app's name.
 */
@Composable
fun AppRoot(navController: NavHostController, viewModel: AccountViewModel) {
    Text(stringResource(R.string.app_name))
}
