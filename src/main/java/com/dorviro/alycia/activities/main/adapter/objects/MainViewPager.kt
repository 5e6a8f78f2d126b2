/*
 * Slider item that holds news and a move count from which the visible slide index is derived.
 */
package com.dorviro.alycia.activities.main.adapter.objects

import com.dorviro.alycia.activities.main.adapter.MainAdapter
import com.dorviro.alycia.activities.main.adapter.MainAdapterItem
import com.dorviro.alycia.objects.News

class MainViewPager(
    var news: ArrayList<News>
) :
    MainAdapterItem {
    override var type: MainAdapter.Type = MainAdapter.Type.VIEW_PAGER
    var sliderMoves = 0

    /**
     * The count wraps around the list, so 7 moves over 3 news gives index 1.
     */
    val sliderIndex: Int get() {
        if (news.size == 0 || sliderMoves == 0) {
            return 0
        }
        return sliderMoves % news.size
    }

}
