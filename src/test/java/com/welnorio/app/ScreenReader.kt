package com.welnorio.app

import android.app.Activity
import android.view.ActionMode
import android.view.Choreographer
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** Reads Compose semantics without compose ui-test: works from any Robolectric code (tests, AppRunner). */
object ScreenReader {
    private fun composeRoots(activity: Activity): List<ViewRootForTest> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) roots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // the activity window plus any dialog / popup windows (AlertDialog, ModalBottomSheet):
        // WindowManagerGlobal keeps every window's root view in its private field mViews
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = wmg.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val windows = (field.get(wmg) as List<View>).toList()
        (listOf(activity.window.decorView) + windows).distinct().forEach(::walk)
        return roots
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(activity: Activity): List<SemanticsNode> {
        idle()
        fun flatten(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::flatten)
        // Lays out what changed since the last frame, as Compose's test rule does: Robolectric draws no
        // frames, so a lazy list would otherwise never measure (and so never compose) its items.
        return composeRoots(activity).onEach { it.measureAndLayoutForTest() }.flatMap { root -> flatten(root.semanticsOwner.rootSemanticsNode) }
    }

    /** The Android TextViews in the activity's window (text a Compose AndroidView holds, such as a selectable book text). */
    fun textViews(activity: Activity): List<android.widget.TextView> {
        fun walk(v: View): List<android.widget.TextView> =
            if (v is android.widget.TextView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } }.orEmpty()
        idle()
        return walk(activity.window.decorView)
    }

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()).map { "[$it]" }
    }

    fun click(activity: Activity, text: String) {
        val node = showing(activity, text).first()
        val action = node.config.getOrNull(SemanticsActions.OnClick) ?: error("'$text' is not clickable")
        check(SemanticsProperties.Disabled !in node.config) { "'$text' is not enabled" }
        action.action!!.invoke()
        idle()
    }

    /**
     * The nodes showing [text]. A reply that lands while the looper idles may redraw the screen (a screen
     * reloading shows its placeholder for a moment): then it waits, as [screenWhen] does, for the text to show again.
     */
    private fun showing(activity: Activity, text: String): List<SemanticsNode> {
        fun find() = nodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        return find().ifEmpty { screenWhen(activity) { text in it }; find() }
            .ifEmpty { error("'$text' is not on screen: ${texts(activity)}") }
    }

    /**
     * Clicks the last clickable node on screen showing [text] (a form's button below a tab of the same name; a kept
     * item above a card that shows the same words).
     */
    fun clickLast(activity: Activity, text: String) {
        val node = showing(activity, text).lastOrNull { SemanticsActions.OnClick in it.config } ?: error("'$text' is not clickable")
        val action = node.config[SemanticsActions.OnClick]
        check(SemanticsProperties.Disabled !in node.config) { "'$text' is not enabled" }
        action.action!!.invoke()
        idle()
    }

    /** Types [text] into the [index]th editable field on screen, in screen order. */
    fun type(activity: Activity, index: Int, text: String) {
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * Runs the main looper's due tasks one by one, [cap] at most: while a DropdownMenu is open its frames
     * keep the looper busy, and ShadowLooper.idleMainLooper() would never return.
     */
    fun idle(cap: Int = 2_000) {
        val looper = Shadows.shadowOf(Looper.getMainLooper())
        var left = cap
        while (!looper.isIdle && left-- > 0) looper.runOneTask()
    }

    /** Runs the main looper (network replies arrive on it) until [done] holds for the screen's texts, 30 s at most. */
    /**
     * Compose's main dispatcher is one for the whole run: work that reached it after the last test's looper
     * went idle was dropped when the looper reset, and the dispatcher would wait for that dispatch for ever
     * (no recomposition, no coroutine on the main thread). Runs its dispatch now; call before each test.
     * The main thread's Choreographer is one for the whole run too: a frame that a background thread of the
     * last test asked for as Robolectric reset it stays marked as scheduled while its message went with the
     * looper's reset, and no frame would come again (no traversal: the window never attaches, nothing is
     * composed). That mark is cleared first.
     */
    fun releaseMainDispatcher() {
        val choreographer = Choreographer.getInstance()
        val scheduled = Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }
        val frames = Choreographer::class.java.getDeclaredField("mHandler").apply { isAccessible = true }.get(choreographer) as Handler
        // FrameHandler's MSG_DO_FRAME (0) and MSG_DO_SCHEDULE_VSYNC (1).
        if (scheduled.getBoolean(choreographer) && !frames.hasMessages(0) && !frames.hasMessages(1)) scheduled.setBoolean(choreographer, false)
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val dispatch = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(main)
        (dispatch as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    fun screenWhen(activity: Activity, done: (List<String>) -> Boolean): List<String> {
        val end = System.nanoTime() + java.util.concurrent.TimeUnit.SECONDS.toNanos(30)
        while (true) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            idle()
            val found = texts(activity)
            if (done(found) || System.nanoTime() > end) return found
            Thread.sleep(50)
        }
    }
}

/** An action mode that only holds [menu] (a text view's selection menu, opened by hand in a test). */
class NoActionMode(private val menu: Menu = RoboMenu()) : ActionMode() {
    override fun setTitle(title: CharSequence?) {}
    override fun setTitle(resId: Int) {}
    override fun setSubtitle(subtitle: CharSequence?) {}
    override fun setSubtitle(resId: Int) {}
    override fun setCustomView(view: View?) {}
    override fun invalidate() {}
    override fun finish() {}
    override fun getMenu(): Menu = menu
    override fun getTitle(): CharSequence? = null
    override fun getSubtitle(): CharSequence? = null
    override fun getCustomView(): View? = null
    override fun getMenuInflater(): MenuInflater = MenuInflater(null)
}
