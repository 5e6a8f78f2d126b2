/*
 * DiffUtil callback that compares an old and a new list of main-screen items so the RecyclerView
 * updates only the rows that changed. Two items can match only when they have the same type.
 * Sessions are matched by id and compared by title, subtitle and liked state. Every other type is
 * treated as one stable row whose content never differs.
 */
package com.dorviro.alycia.activities.main.adapter

import androidx.recyclerview.widget.DiffUtil

import com.dorviro.alycia.objects.Session

class MainAdapterItemsDiffUtils(
    newItems: List<MainAdapterItem>,
    oldItems: List<MainAdapterItem>
) : DiffUtil.Callback() {

    var newItems: List<MainAdapterItem> = newItems
    var oldItems: List<MainAdapterItem> = oldItems

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Both items must be Session when their type is SESSION, or the cast in that branch throws.
     * For example, old SESSION id 7 against new SESSION id 7 gives true, while SESSION against
     * ALERT reaches else and gives false.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when {
            (oldItem.type == MainAdapter.Type.NAVIGATION && newItem.type == MainAdapter.Type.NAVIGATION) -> {
                // Only one navigation row is expected, so any two navigation rows count as the
                // same item.
                true
            }
            (oldItem.type == MainAdapter.Type.SESSION && newItem.type == MainAdapter.Type.SESSION) -> {
                (oldItem as Session).id == (newItem as Session).id
            }
            (oldItem.type == MainAdapter.Type.MAIN_TITLE && newItem.type == MainAdapter.Type.MAIN_TITLE) -> {
                true
            }
            (oldItem.type == MainAdapter.Type.HEAD_NAVIGATION && newItem.type == MainAdapter.Type.HEAD_NAVIGATION) -> {
                true
            }
            (oldItem.type == MainAdapter.Type.ALERT && newItem.type == MainAdapter.Type.ALERT) -> {
                true
            }
            (oldItem.type == MainAdapter.Type.VIEW_PAGER && newItem.type == MainAdapter.Type.VIEW_PAGER) -> {
                true
            }
            else -> {
                // A type mismatch makes DiffUtil treat the rows as a removal plus an insertion
                // rather than a change.
                false
            }
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. For example, session id 7
     * whose title changed while its subtitle and liked flag stayed the same gives false, so that
     * row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return when {
            (oldItem.type == MainAdapter.Type.NAVIGATION && newItem.type == MainAdapter.Type.NAVIGATION) -> {
                // Returning true for the fixed rows means a diff never rebinds them; they refresh
                // only through other notifications.
                true
            }
            (oldItem.type == MainAdapter.Type.SESSION && newItem.type == MainAdapter.Type.SESSION) -> {
                (oldItem as Session).title == (newItem as Session).title
                        && oldItem.subtitle == newItem.subtitle
                        && oldItem.isLiked == newItem.isLiked
            }
            (oldItem.type == MainAdapter.Type.MAIN_TITLE && newItem.type == MainAdapter.Type.MAIN_TITLE) -> {
                true
            }
            (oldItem.type == MainAdapter.Type.HEAD_NAVIGATION && newItem.type == MainAdapter.Type.HEAD_NAVIGATION) -> {
                true
            }
            (oldItem.type == MainAdapter.Type.ALERT && newItem.type == MainAdapter.Type.ALERT) -> {
                true
            }
            (oldItem.type == MainAdapter.Type.VIEW_PAGER && newItem.type == MainAdapter.Type.VIEW_PAGER) -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
