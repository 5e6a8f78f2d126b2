/*
 * Callback through which the news carousel reports which news card was pressed.
 */
package com.dorviro.alycia.activities.main.adapter

import com.dorviro.alycia.objects.News

interface MainViewPagerInterface {
    fun onPressNews(news: News)
}
