package com.dorviro.alycia

import android.app.Activity
import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start of the app, not a test: it plays Android's part in Robolectric and asserts nothing.
 * It starts the media host and the declared content providers, then the launcher activity, follows
 * every activity the app starts or finishes, and after each typed step prints the screen on top
 * (a tall phone, so that the whole list shows).
 *
 *     mvn -q test -Dtest=AppLauncher -Dsteps="wait 3000; tap Yes; wait 3000; tap Forest"
 *
 * Steps, separated by ";": tap <view id name | visible text>, back, wait <ms>,
 * drag <view id name> <x percent>.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class AppLauncher {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var toasts = 0

    @Test
    fun run() {
        TestHost.start()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        stack.add(TestHost.launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent))
        settle()
        for (step in System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            if (stack.isEmpty()) break
            println("\n> $step")
            val words = step.split(" ", limit = 2)
            when (words[0]) {
                "tap" -> tap(words[1])
                "back" -> dialog()?.cancel() ?: top().onBackPressed()
                "wait" -> TestHost.pump(words[1].toLong())
                "drag" -> words[1].split(" ").let { drag(it[0], it[1].toFloat()) }
                else -> println("unknown step")
            }
            settle()
        }
    }

    private fun top() = stack.last().get()

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Lets the app run, follows the activities it starts and finishes, then prints the screen.
     */
    private fun settle() {
        TestHost.pump(500)
        while (stack.isNotEmpty()) {
            val top = top()
            if (top.isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                val parent = stack.lastOrNull() ?: break
                shadowOf(parent.get()).nextStartedActivityForResult?.let {
                    shadowOf(parent.get()).receiveResult(it.intent, shadowOf(top).resultCode, TestHost.copy(shadowOf(top).resultIntent))
                }
                parent.resume().windowFocusChanged(true)
            } else {
                val started = shadowOf(top).nextStartedActivity ?: break
                stack.last().pause()
                stack.add(TestHost.launch(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started))
            }
            TestHost.pump(500)
        }
        print()
    }

    private fun print() {
        if (stack.isEmpty()) return println("(the app has closed)")
        println("== ${top().javaClass.simpleName}")
        printViews(top().window.decorView, "  ")
        dialog()?.let { println("  [dialog]"); printViews(it.window!!.decorView, "    ") }
        if (ShadowToast.shownToastCount() > toasts) println("  [toast] ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val leaf = view !is ViewGroup || view.childCount == 0
        if ((leaf && name != null) || text != null) println(indent + listOfNotNull(name, text?.let { "\"$it\"" }).joinToString(" "))
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), indent)
    }

    private fun find(view: View, target: String): View? {
        if (view.visibility != View.VISIBLE) return null
        val name = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) else null
        if (name == target || (view as? TextView)?.text?.toString() == target) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), target)?.let { return it }
        return null
    }

    private fun tap(target: String) {
        var view = (dialog()?.window?.decorView?.let { find(it, target) } ?: find(top().window.decorView, target))
            ?: return println("nothing shows \"$target\"")
        // A text inside a row: the tap lands on the row that listens.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    private fun drag(target: String, percent: Float) {
        val view = find(top().window.decorView, target) ?: return println("nothing shows \"$target\"")
        val x = view.width * percent / 100
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, view.height / 2f, 0))
        }
    }
}
