/*
 * Main list item of the MAIN_TITLE type, which carries no data of its own.
 */
package com.dorviro.alycia.activities.main.adapter.objects

import com.dorviro.alycia.activities.main.adapter.MainAdapter
import com.dorviro.alycia.activities.main.adapter.MainAdapterItem

class MainTitle: MainAdapterItem {
    override var type = MainAdapter.Type.MAIN_TITLE
}
