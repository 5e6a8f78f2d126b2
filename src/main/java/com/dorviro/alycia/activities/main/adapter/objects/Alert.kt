/*
 * Main list item of the ALERT type, which carries no data of its own.
 */
package com.dorviro.alycia.activities.main.adapter.objects

import com.dorviro.alycia.activities.main.adapter.MainAdapter
import com.dorviro.alycia.activities.main.adapter.MainAdapterItem

class Alert: MainAdapterItem {
    override var type = MainAdapter.Type.ALERT
}
