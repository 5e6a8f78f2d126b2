package com.dorviro.alycia.objects

/**
 * Implemented by navigation items such as Category, which are told apart by code.
 */
interface MainNavigationButton{
    /**
     * The code of the button to handle events listener
     */
    var code: String

}
