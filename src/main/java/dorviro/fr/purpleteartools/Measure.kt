package dorviro.fr.purpleteartools

import android.graphics.Point
import android.view.Display

object Measure {
    enum class Type {
        WIDTH,
        HEIGHT,
    }

    /**
     * percent of the display's width or height, in pixels and not rounded: 2 percent of a
     * 1080-pixel width is 21.6.
     */
    fun percent(type: Type, percent: Float, display: Display): Float {
        val size = Point()
        display.getSize(size)
        val length = when (type) {
            Type.WIDTH -> size.x
            Type.HEIGHT -> size.y
        }
        return length * percent / 100f
    }
}
