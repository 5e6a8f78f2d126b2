/*
 * Lets every row object report the adapter view type it uses.
 */
package com.dorviro.alycia.activities.main.adapter

interface MainAdapterItem {
    var type: MainAdapter.Type
}
