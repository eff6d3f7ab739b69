package com.welnorio.app

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.time.Duration

/**
 * Not a test (its name does not match surefire's patterns): starts the stand-in server, then the app
 * from its launcher intent in Robolectric, and prints what is on screen. Run on demand (README):
 *   mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.seconds=5] [-Dapp.click="..."]
 *   [-Dapp.account=email:password]  (an account the stand-in server starts with)
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    @Test
    fun run() {
        val stub = StubServer.start()
        System.getProperty("app.account")?.split(":", limit = 2)?.takeIf { it.size == 2 }?.let { (email, password) ->
            stub.addAccount(email, password)
        }
        System.setProperty("app.api.base", stub.base)
        System.setProperty("app.sse.base", stub.base)
        println("APP stand-in server: ${stub.base}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        Robolectric.buildActivity(MainActivity::class.java, launch).use { controller ->
            val activity = controller.setup().get()
            idle(3)
            println("APP started: ${activity.javaClass.name}, state=${activity.lifecycle.currentState}")
            println("APP screen: ${ScreenReader.texts(activity)}")
            System.getProperty("app.click")?.split("|")?.filter { it.isNotEmpty() }?.forEach {
                ScreenReader.click(activity, it)
                idle(2)
                println("APP after click '$it': ${ScreenReader.texts(activity)}")
            }
            idle(System.getProperty("app.seconds", "0").toLong())
            controller.pause().stop().destroy()
            println("APP finished")
        }
        stub.stop()
    }

    private fun idle(seconds: Long) {
        val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }
}
