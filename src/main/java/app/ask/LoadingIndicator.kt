package app.ask

import androidx.compose.runtime.Composable
import app.bazi.LoadingHint

/** The loading line with its [label] (ConsultDialogText.LOADING): the app's [LoadingHint]. */
@Composable
fun LoadingIndicator(label: String) = LoadingHint(label)
