/*
 * An activity with one button that alternates between starting a crash test and calling kill on
 * memoryHandler. Finger.register wires the button to onButtonPressed. That method reads the
 * model's button state, sets the label through the graphics helper, acts on the state, then
 * toggles it in the model.
 */
package dorviro.fr.purpleteartools.tests

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dorviro.fr.purpleteartools.Finger
import dorviro.fr.purpleteartools.MemoryHandler
import dorviro.fr.purpleteartools.R
import dorviro.fr.purpleteartools.SoundHandler

class SoundHandlerTest : AppCompatActivity() {

    val memoryHandler = MemoryHandler()

    val soundHandler = SoundHandler("")
    private val model = SoundHandlerTestModel()
    private val graphics = SoundHandlerTestGraphics()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain soundhandler_test_button, because both listener and
        // SoundHandlerTestGraphics look the button up by that id.
        setContentView(R.layout.activity_sound_handler_test)
        load()
        listener()
    }

    private fun load() {

    }

    private fun onButtonPressed() {

        val currentButtonState = model.currentButtonState

        // Branches on the state before it is toggled, so OFF starts the test and shows the stop
        // label, while ON kills memoryHandler.
        when(currentButtonState) {
            SoundHandlerTestModel.ButtonState.OFF -> {
                graphics.setButtonText(this, getString(R.string.stop))
                this.crashTest()
            }

            SoundHandlerTestModel.ButtonState.ON -> {
                graphics.setButtonText(this, getString(R.string.start))

                this.memoryHandler.kill()
            }
        }

        model.updateButtonState()
    }

    fun crashTest() {

        // The runnable gets this activity, an id made of "A_" and the current time in milliseconds
        // (for example A_123456), and the number 20; the same instance is then pushed and run.
        val runnable = CrashTestRunnable(this, "A_${System.currentTimeMillis()}", 20)

        this.memoryHandler.push(runnable)

        this.memoryHandler.run(runnable)
    }

    private fun listener() {
        Finger.register(this, R.id.soundhandler_test_button, ::onButtonPressed)
    }
}
