/*
 * Groups small Android helpers for immersive full-screen window setup, rounding a Double to a
 * number of decimal places, and a Material confirmation dialog with two buttons. The helpers share
 * no state and can be called in any order.
 */
package dorviro.fr.purpleteartools

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.math.pow
import kotlin.math.roundToInt

object StdV2 {

    /**
     * Hide bars
     */
    fun hideBars(window: Window, isStatusBarHidden: Boolean, isNavBarHidden: Boolean) {
        val decorView: View = window.decorView
        // Sticky immersive mode, hiding the status and navigation bars as asked.
        val uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or (if (isNavBarHidden) View.SYSTEM_UI_FLAG_HIDE_NAVIGATION else 0)
                or (if (isStatusBarHidden) View.SYSTEM_UI_FLAG_FULLSCREEN else 0)
                )

        // The layout flags let content draw behind the bars, and a transparent status bar colour
        // lets that content show through whenever the bar is visible.
        decorView.systemUiVisibility = uiOptions
        window.statusBarColor = Color.TRANSPARENT

    }

    /**
     * Scales by ten to the power numFractionDigits, rounds to the nearest Int, then scales back,
     * so 3.14159 with 2 gives 314.159, then 314, then 3.14.
     */
    fun Double.roundTo(numFractionDigits: Int): Double {
        val factor = 10.0.pow(numFractionDigits.toDouble())
        return (this * factor).roundToInt() / factor
    }

    fun confirm(context: Context, @StringRes titleResId: Int, @StringRes positiveButtonTextResId: Int, @StringRes negativeButtonTextResId: Int, onPressPositive: (() -> (Unit))?, onPressNegative: (() -> (Unit))?) {
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(titleResId)
        builder.setCancelable(true)
        // Set positive Button
        builder.setPositiveButton(context.getString(positiveButtonTextResId)) { dialog, _ ->
            Handler(Looper.getMainLooper()).post(onPressPositive)

            dialog.cancel()
        }
        builder.setNegativeButton(context.getString(negativeButtonTextResId)) { dialog, _ ->
            Handler(Looper.getMainLooper()).post(onPressNegative)
            dialog.cancel()
        }

        val alert = builder.create()
        alert.show()
    }

}
