/*
 * Fetches the Google client ID into targetState only on devices where the Play services package is
 * enabled, and otherwise leaves targetState unchanged.
 */
package app.login

import androidx.compose.runtime.MutableState
import android.content.Context

class PlayServicesCheck(
    private val context: Context,
    private val targetState: MutableState<kotlin.String?>,
) {
    suspend operator fun invoke() {
        // Only queried when Google Play services is installed and enabled
        if (runCatching {
                // A missing package makes getApplicationInfo throw, which getOrDefault turns into
                // false.
                context.packageManager.getApplicationInfo("com.google.android.gms", 0).enabled
            }.getOrDefault(false)
        ) {
            targetState.value = GoogleAuthHelper.fetchGoogleClientId()
        }
    }
}
