/*
 * The JvmOverloads constructors let layouts inflate this view, and the default style attribute
 * keeps the theme's TextView style.
 */
package com.dorviro.alycia.custom.fonts

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dorviro.alycia.R

/**
 * TextView drawn with the Nunito light font of res/font.
 */
class NunitoLight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Set after the superclass has read the XML attributes, so this font wins over any
        // fontFamily given there.
        typeface = ResourcesCompat.getFont(context, R.font.nunito_light)
    }
}
