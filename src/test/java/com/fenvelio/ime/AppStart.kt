package com.fenvelio.ime

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenvelio.ime.activity.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part of a start: Robolectric stands in for the device. It starts the backend stand-in on loopback,
 * launches the manifest's launcher activity, follows each activity the app starts, lets the main looper settle,
 * then writes a PNG of the screen reached and prints its visible texts. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        // The backend starts first so that its address is set before any activity launches.
        startBackend()
        // prepare runs before the launch so that the splash screen sees flags cached by earlier
        // starts.
        System.getProperty("start.before")?.let { prepare(it) }
        val screen = launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        // Without the start.png property, the file goes to target/start.png.
        val out = File(System.getProperty("start.png", "target/start.png"))
        println("Screen reached: ${screen.javaClass.name}")
        println("Visible texts: ${visibleTexts(screen.window.decorView)}")
        writePng(screen.window.decorView, out)
        println("PNG: ${out.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) = run(AppStart::class.java)

        /** Runs the start class [host] under Robolectric, as the README's start commands do. */
        fun run(host: Class<*>) {
            // The property is set before runClasses so the Robolectric runner sees it when it
            // starts.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(host)
            // Each failure's stack trace is printed, and the exit code is 0 only if every test
            // passed.
            result.failures.forEach { println(it.trace) }
            // The backend stand-in's threads outlive the run: end the JVM here.
            kotlin.system.exitProcess(if (result.wasSuccessful()) 0 else 1)
        }

        /** Starts the backend stand-in on a free loopback port and points the app at it. */
        fun startBackend() {
            // The backend starts only when the property is unset, so repeated calls in one JVM
            // share a single backend. Port 0 asks for any free port.
            if (System.getProperty("fenvelio.server") == null) {
                System.setProperty("fenvelio.server", backend.BackendServer.start(0))
            }
        }

        /** `start.before=guideDone`: the welcome guide was seen on an earlier start. */
        private fun prepare(what: String) {
            // contains lets the property name several flags in one value.
            if (what.contains("guideDone")) {
                com.fenvelio.ime.intelligent.model.CacheManager.getInstance()
                    .putBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", true)
            }
        }

        /** Launches [intent] and every activity started after it, as the system would; returns the last one shown. */
        fun launch(intent: Intent): Activity {
            // The intent must name an explicit component, or the !! throws.
            var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            while (true) {
                settle()
                // nextStartedActivity removes the intent it returns, so the loop ends once an
                // activity starts no further one.
                val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            return activity
        }

        /** Runs the main looper (and its delayed messages) while background work answers. */
        fun settle() {
            // 20 rounds of 250 ms advance the looper by 5 s of virtual time. The 20 ms sleeps give
            // background threads 400 ms of real time to post their results.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                Thread.sleep(20)
            }
        }

        fun visibleTexts(view: View): List<String> {
            // A view that is not VISIBLE hides its whole subtree, so none of its children are
            // visited.
            if (view.visibility != View.VISIBLE) return emptyList()
            val own = when {
                // A Compose host's texts come from its unmerged semantics tree, because
                // composables are not child Views.
                view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
                view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
                else -> emptyList()
            }
            // The walk is depth-first: a view's own texts come before those of its children, in
            // child order.
            val children = if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) } else emptyList()
            return own + children
        }

        private fun composeTexts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                node.children.flatMap { composeTexts(it) }

        /**
         * Children are searched first, so the deepest clickable node whose subtree shows the text
         * wins over a clickable ancestor.
         */
        private fun clickable(n: SemanticsNode, text: String): SemanticsNode? =
            n.children.firstNotNullOfOrNull { clickable(it, text) }
                ?: n.takeIf { it.config.contains(SemanticsActions.OnClick) && text in composeTexts(it) }

        /** Taps the Compose node showing [text] under [root], as a user would, and settles. */
        fun tap(root: View, text: String) {
            // Collects the semantics root of every Compose host in the View tree, because a screen
            // can hold several.
            val nodes = mutableListOf<SemanticsNode>()
            fun walk(v: View) {
                if (v is ViewRootForTest) nodes += v.semanticsOwner.unmergedRootSemanticsNode
                if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(root)
            // firstNotNullOf throws NoSuchElementException when no clickable node shows the text.
            nodes.firstNotNullOf { clickable(it, text) }.config[SemanticsActions.OnClick].action!!.invoke()
            settle()
        }

        fun writePng(view: View, file: File) {
            // A width or height of zero, as on a view that was never laid out, is raised to 1,
            // because createBitmap rejects zero sizes.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Missing parent directories are created; a directory that already exists is left as
            // it is.
            file.absoluteFile.parentFile.mkdirs()
            // PNG is lossless, so the quality of 100 has no effect. use closes the stream even if
            // compress throws.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
