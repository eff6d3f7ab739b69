/*
 * Checks what can be done with one answered round, through the UI. A fresh account with a single
 * report reading signs in and opens that book's thread. It asks a question, copies the answer and
 * checks the clipboard text. It then opens the answer as an image, saves it, shares it and closes
 * the preview.
 */
package com.welnorio.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.welnorio.app.ScreenReader.screenWhen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.addReading
import stubs.server.shell

/** An answered round of a book's thread is copied, and opened as an image that is saved and shared. */
@RunWith(RobolectricTestRunner::class)
class AnswerImageTest : AppTest() {
    @Test
    fun anAnswerIsCopiedAndSavedAsAnImage() {
        val email = newAccount("imager")
        stub.shell.addReading(email, "report", "林的命书")
        signIn(email)
        val activity = start()
        openBookThread(activity)
        screenWhen(activity) { "发送" in it }
        ScreenReader.type(activity, 0, "今年工作怎么样")
        ScreenReader.click(activity, "发送")
        // Whether the AI notice appears is not fixed, so the wait accepts either screen and agrees
        // only if the notice came.
        if ("同意并继续" in screenWhen(activity) { "同意并继续" in it || "复制" in it }) ScreenReader.click(activity, "同意并继续")
        screenWhen(activity) { "复制" in it && "问答图片" in it }
        ScreenReader.click(activity, "复制")
        assertTrue("已复制回答" in screenWhen(activity) { "已复制回答" in it })
        // This reads the first item of the system clipboard, which the 复制 button filled.
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("就「林的命书」") && "这一问落在事业一面" in clip)
        ScreenReader.click(activity, "问答图片")
        val preview = screenWhen(activity) { "关闭" in it && "保存" in it && "分享" in it }
        assertTrue(preview.toString(), "[完整问答长图]" in preview)
        ScreenReader.click(activity, "保存")
        val saved = screenWhen(activity) { "图片已保存到相册" in it }
        assertTrue(saved.toString(), "图片已保存到相册" in saved)
        // 分享 hands the PNG to the system's chooser as a content URI.
        ScreenReader.click(activity, "分享")
        // The started intent carries the real send intent under EXTRA_INTENT, as a chooser does.
        // The !! fails if no such intent was started.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.toString(), sent.action == Intent.ACTION_SEND && sent.type == "image/png" &&
            sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)?.scheme == "content")
        ScreenReader.click(activity, "关闭")
        // The preview must go away once 关闭 is pressed.
        assertTrue("关闭" !in screenWhen(activity) { "关闭" !in it })
    }
}
