/*
 * Starts the app the way Android's launcher does and reports where it lands. WorkManager is set up
 * first, then the launcher activity is built and its delayed work is run. Any screen it starts is
 * opened next and reported with its visible texts and any further start. Last, the decor view is
 * drawn into a bitmap and saved. NATIVE graphics mode is what makes the drawing produce real
 * pixels.
 */
package com.b01t.castmirror

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of the test run): launches the manifest's launcher activity the way
 * Android does, follows it to the next screen, prints that screen and its visible texts, and saves a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric runs no androidx.startup provider: WorkManager is started as its test host does
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = open(launch)
        println("Launcher: ${launcher.javaClass.simpleName}")
        // Five seconds of main-looper time lets a splash delay fire. If nothing is started, the
        // launcher itself is the screen reported.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        val next = shadowOf(launcher).nextStartedActivity
        val screen = if (next != null) open(next) else launcher
        // A further second lets the new screen's posted work settle before its texts are read.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
        println("Screen shown: ${screen.javaClass.simpleName}")
        println("Visible texts: " + texts(screen.window.decorView).joinToString(" | "))
        // nextStartedActivity reports a start the shown screen made by itself. The short class
        // name is printed, or the action when the intent has no component.
        shadowOf(screen).nextStartedActivity?.let { println("It then opens: ${it.component?.shortClassName ?: it.action}") }
        val root = screen.window.decorView
        // Width and height are raised to at least 1 because createBitmap throws on a zero size,
        // for example when the view has not been laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist,
        // or outputStream throws.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /**
     * This walks depth-first in child order. A hidden view drops its whole subtree, and blank
     * texts are skipped. Any TextView subclass, such as a Button, adds its text.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
