package com.dorviro.alycia.activities.main

import com.dorviro.alycia.objects.Category
import com.dorviro.alycia.objects.Session

/**
 * Main activity listener
 */
interface MainActivityInterface {

    /**
     * When a session is pressed
     */
    fun onSessionPressed(session: Session)

    /**
     * When the option page button is pressed
     */
    fun onOptionPressed()

    /**
     * To change the list of sessions by the parameter category
     * @param category Category -> The new category to display sessions from
     */
    fun onCategoryPressed(category: Category)

}
