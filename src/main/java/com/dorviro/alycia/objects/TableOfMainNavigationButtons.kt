/*
 * Builds the main navigation categories, each a resource label plus a code, adds a premium entry
 * only for non-premium users, and tracks the selected code, which categoryInt turns into a number.
 */
package com.dorviro.alycia.objects

import android.content.Context
import com.dorviro.alycia.R

class TableOfMainNavigationButtons(isPremium: Boolean, context: Context) {
    var arrayList:ArrayList<Category> = ArrayList()
    var selectedButtonCode:String = ""

    init {
        arrayList.add(Category(context.getString(R.string.alycia_relaxation), "nature"))
        arrayList.add(Category(context.getString(R.string.alycia_directed_relaxation), "programme"))
        if(!isPremium){
            arrayList.add(Category(context.getString(R.string.alycia_try_premium), "premium"))
        }
        if(arrayList.size > 0){
            selectedButtonCode = arrayList[0].code
        }
    }

    /**
     * Only "nature" yields 0; "programme" and any other code, such as "premium", yield 1.
     */
    val categoryInt: Int get() {
        var value = 1
        when(selectedButtonCode){
            "nature" -> {
                value = 0
            }
            "programme" -> {
                value = 1
            }
        }
        return value
    }
}
