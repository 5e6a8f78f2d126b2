/*
 * Relabels the test screen's button, finding it by id in the given activity on every call.
 */
package dorviro.fr.purpleteartools.tests

import android.app.Activity
import android.widget.Button
import dorviro.fr.purpleteartools.R

class SoundHandlerTestGraphics {

    fun setButtonText(activity: Activity, text: String) {
        activity.findViewById<Button>(R.id.soundhandler_test_button).text = text
    }
}
