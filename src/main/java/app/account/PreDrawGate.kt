/*
 * Acts as a pre-draw listener that withholds a view's frames until launch state in the activity's
 * view model settles. A shared flag, which other code may set, skips every check. Once drawing is
 * allowed, the listener removes itself and never runs again.
 */
package app.account

import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import com.welnorio.app.MainActivity
import kotlin.jvm.internal.Ref

class PreDrawGate(
    private val resolved: Ref.BooleanRef,
    private val activity: MainActivity,
    private val startTime: Long,
    private val view: View
) : ViewTreeObserver.OnPreDrawListener {
    // Holds back drawing while launch is unsettled, for at most 2.5 s
    override fun onPreDraw(): Boolean {
        var ready = true
        if (!resolved.element) {
            val phase = activity.viewModel.authState.value
            val hasContent = activity.viewModel.dashboard.value?.content != null
            val hasStatus = activity.viewModel.isLoadingInitialArchive.value
                || activity.viewModel.errorMessage.value != null
            val elapsed = SystemClock.uptimeMillis() - startTime
            // Drawing is blocked only while launching, or when the phase is READY with no
            // dashboard content, no archive loading and no error. For example, at 2600 ms elapsed,
            // drawing proceeds regardless of state.
            if (elapsed < 2500L &&
                (phase == LaunchPhase.LAUNCHING || phase == LaunchPhase.READY && !hasContent && !hasStatus)
            ) {
                ready = false
            }
        }
        if (ready) view.viewTreeObserver.removeOnPreDrawListener(this)
        return ready
    }
}
