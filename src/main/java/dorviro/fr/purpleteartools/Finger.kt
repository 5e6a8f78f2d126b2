package dorviro.fr.purpleteartools

import android.app.Activity
import android.view.MotionEvent
import android.view.View

object Finger {

    /**
     * A tap is a click, so performClick runs onAction too. When an activity is given, taps are
     * ignored once it is finishing.
     */
    fun register(view: View, activity: Activity? = null, onAction: () -> Unit) {
        view.setOnClickListener {
            if (activity?.isFinishing != true) onAction()
        }
    }

    /**
     * The view is looked up once, in the activity's current layout.
     */
    fun register(activity: Activity, viewId: Int, onAction: () -> Unit) {
        register(activity.findViewById<View>(viewId), activity, onAction)
    }

    /**
     * onMove gets the finger's position on touch and on each move, in the coordinates of the
     * view's parent (view.x + event.x), so it compares with the x of a sibling view. onAction runs
     * when the finger lifts. The touch listener takes every event, so the view gets no click.
     */
    fun registerMoveDown(view: View, activity: Activity, onMove: (x: Float, y: Float) -> Unit, onAction: () -> Unit) {
        view.setOnTouchListener { touched, event ->
            if (activity.isFinishing) return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> onMove(touched.x + event.x, touched.y + event.y)
                MotionEvent.ACTION_UP -> onAction()
            }
            true
        }
    }
}
