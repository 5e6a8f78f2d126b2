/*
 * Holds the state of a two-state button, starting at OFF. Each updateButtonState call flips it,
 * and only that call can change it.
 */
package dorviro.fr.purpleteartools.tests

class SoundHandlerTestModel {
    enum class ButtonState {
        OFF,
        ON,
    }

    var currentButtonState = ButtonState.OFF
        private set

    /**
     * Toggles between OFF and ON.
     */
    fun updateButtonState() {
        currentButtonState = if (currentButtonState == ButtonState.OFF) ButtonState.ON else ButtonState.OFF
    }
}
