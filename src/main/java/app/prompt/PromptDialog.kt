package app.prompt

import android.content.Context
import androidx.compose.runtime.Composable
import app.net.LinkHelper
import app.util2.AppUtils

/**
 * The AI-data notice asked before the first AI action, the page
 * ([AppUtils.showPrivacyConsentDialog]): agreeing calls [onConfirm], declining or back calls
 * [onDismiss], the privacy link calls [onOpenSettings].
 */
@Composable
fun PromptDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, onOpenSettings: () -> Unit) {
    AppUtils.showPrivacyConsentDialog(onConfirm, onDismiss, onOpenSettings)
}

/** Opens the privacy notice the AI-data dialog links to. */
fun openPrivacyNotice(context: Context) = LinkHelper.openUrl(context, "https://site.example/privacy")
