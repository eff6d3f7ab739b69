/*
 * Runs as a Runnable whose work is chosen by kind, with target and payload cast to the types each
 * kind needs. Kind 0 sets a boolean flag and invalidates the view, which is how a gate like
 * PreDrawGate gets another pre-draw pass. Kind 1 hands responses to a dispatcher, and kind 2
 * resumes a font request's continuation with the loaded typeface. Kind 3 registers a lifecycle
 * dispatcher on the activity. Any other kind schedules a delayed install on the main looper.
 */
package app.account

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import android.view.View
import androidx.profileinstaller.ProfileInstallerInitializer
import app.activity.ActivityCallback
import app.activity.HostActivity
import app.fonts.FontLoadRequest
import app.platform.ResponseDispatcher
import app.platform.ResponseTarget
import app.reading.LifecycleDispatcher
import app.startup.AsyncHandlers
import app.startup.DelayedInstall
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlin.math.max

class TaskRunner(private val kind: Int, private val target: Any?, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as Ref.BooleanRef).element = true
                (payload as View).invalidate()
            }
            1 -> {
                val handle = target as ResponseTarget; val responses = payload as LongSparseArray<*>
                ResponseDispatcher.dispatch(handle, responses)
            }
            2 -> {
                val request = target as FontLoadRequest; val typeface = payload as Typeface
                request.continuation.resumeWith(Result.success(typeface))
            }
            3 -> {
                val activity = target as HostActivity; val callback = payload as ActivityCallback
                activity.listenerRegistry.add(LifecycleDispatcher(1, callback, activity))
            }
            else -> {
                target as ProfileInstallerInitializer
                // From API 28 onward the handler comes from AsyncHandlers; earlier releases use a
                // plain main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Random extra delay on top of a fixed 5 s
                val nextInt = Random().nextInt(max(1000, 1))
                handler.postDelayed(DelayedInstall(payload as Context, 0), (nextInt + 5000).toLong())
            }
        }
    }

}
