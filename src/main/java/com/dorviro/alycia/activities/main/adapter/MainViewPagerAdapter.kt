/*
 * RecyclerView adapter for the news carousel. It keeps only the visible news, inflates one card
 * per page, loads each card's image with a cross-fade, fills the title and subtitle, and reports
 * taps through MainViewPagerInterface.
 */
package com.dorviro.alycia.activities.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.objects.News

import dorviro.fr.purpleteartools.Finger

class MainViewPagerAdapter(
    private val context: Context,
    private var requestManager: RequestManager,
    private var news: ArrayList<News>,
    private var callback: MainViewPagerInterface
) : RecyclerView.Adapter<MainViewPagerAdapter.ViewHolder>() {

    /**
     * Filtered once, when the adapter is built: news added to or changed in the passed list later
     * does not appear until a new adapter is created.
     */
    private var array = initArray()

    // Only news with visibility 1 are shown
    private fun initArray(): ArrayList<News> {
        val array = arrayListOf<News>()
        array.addAll(
            news.filter { n -> n.visibility == 1 }
        )
        return array
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.viewpager_main_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.display(array[position])
    }

    override fun getItemCount(): Int {
        return array.size
    }

    /**
     * Each position is its own view type, so a holder is never reused for a different page.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun display(news: News) {
            // The image URL comes from the news item's image file name through
            // Data.getResourceUrl.
            requestManager.load(Data.getResourceUrl(news.imageFileName))
                .transition(DrawableTransitionOptions.withCrossFade()).into(
                    itemView.findViewById<ImageView>(R.id.viewpager_main_news_image)
                )

            val title: TextView = itemView.findViewById(R.id.viewpager_main_news_title)
            title.text = news.title

            val subtitle: TextView = itemView.findViewById(R.id.viewpager_main_news_subtitle)
            subtitle.text = news.subtitle

            // The press action captures the news item bound here and passes it to the callback.
            Finger.register(
                itemView,
                null
            ) {
                callback.onPressNews(news)
            }
        }
    }
}
