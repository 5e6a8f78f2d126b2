/*
 * Builds the strip of category buttons inside a LinearLayout. design clears the layout and
 * inflates one TextView per category in table order. The "premium" code gets its own layout and
 * only reports presses. Every other button is coloured selected or unselected from
 * table.selectedButtonCode, and on press it reports the category and then recolours the strip
 * through select. Each button's tag holds its category code, which select compares against the
 * pressed category.
 */
package com.dorviro.alycia.activities.main.adapter.decorations

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.R
import com.dorviro.alycia.activities.main.MainActivityInterface
import com.dorviro.alycia.objects.Category
import com.dorviro.alycia.objects.TableOfMainNavigationButtons

import dorviro.fr.purpleteartools.Finger

object MainNavigationDecoration {

    @JvmField
    val layoutId = R.layout.recyclerview_main_navigation

    fun design(
        activity: Activity,
        itemView: View,
        table: TableOfMainNavigationButtons,
        requestManager: RequestManager,
        mInterface: MainActivityInterface
    ) {
        val ll: LinearLayout = itemView.findViewById(R.id.recyclerview_main_navigation_linearlayout)
        // A recycled row may still hold buttons from an earlier bind; without clearing them, they
        // would be added again.
        ll.removeAllViews()
        table.arrayList.forEach { button ->
            insertCategory(activity, ll, button, table, mInterface)
        }
    }

    private fun insertCategory(
        activity: Activity,
        linearLayout: LinearLayout,
        button: Category,
        table: TableOfMainNavigationButtons,
        mInterface: MainActivityInterface
    ) {
        // The "premium" string is also the tag that select stops at, so the two must stay equal.
        when (button.code) {
            "premium" -> {
                val buttonView: TextView = LayoutInflater.from(activity)
                    .inflate(R.layout.button_main_navigation_premium, linearLayout, false) as TextView
                buttonView.tag = button.code
                buttonView.text = button.title
                linearLayout.addView(buttonView)

                Finger.register(
                    buttonView,
                    null
                ) {
                    mInterface.onCategoryPressed(button)
                }
            }
            else -> {

                val buttonView: TextView = LayoutInflater.from(activity)
                    .inflate(R.layout.button_main_navigation, linearLayout, false) as TextView
                buttonView.tag = button.code
                // For example, with selectedButtonCode "music", only the button whose code is
                // "music" starts with the selected colours.
                designCategoryButton(
                    activity,
                    buttonView,
                    table.selectedButtonCode == button.code,
                    button
                )
                linearLayout.addView(buttonView)

                Finger.register(
                    buttonView,
                    null
                ) {
                    // The listener is told first, then the strip is recoloured here; the table's
                    // selectedButtonCode is not updated by this press.
                    mInterface.onCategoryPressed(button)
                    select(activity, linearLayout, button)
                }
            }
        }
    }

    // Stops at the premium button; the buttons before it are recoloured
    internal fun select(context: Context, ll: LinearLayout, category: Category) {
        // For example, with children [a, b, premium, c] and b pressed, a becomes unselected, b
        // becomes selected, the loop returns at premium, and c keeps its colours.
        for (i in 0 until ll.childCount) {
            val v = ll.getChildAt(i)
            if (v.tag == "premium") {
                 return
            }
            // Children before the premium button are TextViews inflated by insertCategory, so the
            // cast holds for them.
            updateButtonBackground(context ,v as TextView, v.tag == category.code)

        }
    }

    private fun designCategoryButton(
        context: Context,
        buttonView: TextView,
        isSelected: Boolean,
        button: Category
    ) {
        buttonView.text = button.title
        updateButtonBackground(context, buttonView, isSelected)
    }

    private fun updateButtonBackground(
        context: Context,
        buttonView: TextView,
        isSelected: Boolean
    ) {
        // Both the fill colour and the text colour switch together on the same flag.
        val bColor =
            if (isSelected) R.color.mainNavigationButtonSelected else R.color.mainNavigationButtonUnselected
        val fColor =
            if (isSelected) R.color.mainNavigationButtonSelectedText else R.color.mainNavigationButtonUnselectedText

        // The button layout's background must be a GradientDrawable; any other drawable throws
        // here. Mutated first, so that the buttons inflated from one layout keep their own colour.
        val background = buttonView.background.mutate() as GradientDrawable
        context.let {
            background.setColor(ContextCompat.getColor(it, bColor))
            buttonView.background = background
            buttonView.setTextColor(ContextCompat.getColor(it, fColor))
        }

    }

    enum class ButtonType {
        UNSELECTED, SELECTED, PREMIUM
    }

}
