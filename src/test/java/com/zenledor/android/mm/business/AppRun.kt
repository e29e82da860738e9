/*
 * Drives the whole app once as a JUnit test with native graphics. It creates an AppHost, seeds
 * this device's account if asked, launches the launcher activity and runs the looper for a few
 * seconds. It then prints every screen reached, in order, with its visible texts and a PNG of its
 * decor view. Last it prints the dialog still showing, the intents the host could not start and
 * each request the server received.
 */
package com.zenledor.android.mm.business

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): launches the app from its launcher activity with the API server replacement and
 * prints each screen reached, its texts, the dialogs shown and the requests that the server received.
 * -Drun.seconds=N runs longer; -Drun.balance/-Drun.gold/-Drun.status seed this device's account first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    @Test
    fun run() {
        val host = AppHost()
        System.getProperty("run.balance")?.let {
            // run.gold and run.status default to 0 when only run.balance is given.
            host.server.seed(host.deviceId, it.toDouble(), Integer.getInteger("run.gold", 0), Integer.getInteger("run.status", 0))
        }
        host.launch()
        // Five seconds by default; for example, -Drun.seconds=10 gives 10000 ms.
        host.run(1000L * Integer.getInteger("run.seconds", 5))
        host.screens.forEachIndexed { i, screen ->
            println("== screen ${i + 1}: ${screen.javaClass.simpleName}${if (screen.isFinishing) " (finished)" else ""}")
            println("   texts: ${AppHost.texts(screen.window.decorView)}")
            screenshot(screen.window.decorView, "screen-${i + 1}-${screen.javaClass.simpleName}")
        }
        host.dialog()?.let { println("== dialog: ${AppHost.texts(it.window?.decorView)}") }
        host.started.forEach { println("== asked to open: $it") }
        host.server.requests.forEach { println("-> server: $it") }
    }

    private fun screenshot(view: android.view.View, name: String) = try {
        // createBitmap rejects a zero width or height, so each side is at least 1 pixel for views
        // that were never laid out.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Files go under target/screens, named by screen number and class, so a later run
        // overwrites the same names.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    } catch (e: Throwable) {
        println("   no screenshot here: $e")
    }
}
