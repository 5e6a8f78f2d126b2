/*
 * Compares two Effect lists for RecyclerView's DiffUtil. Items match by id, and a matched pair
 * counts as unchanged only when its title and icon name are also equal.
 */
package com.dorviro.alycia.activities.session.adapters

import androidx.recyclerview.widget.DiffUtil

import com.dorviro.alycia.objects.Effect

/**
 * The constructor takes the new list first and the old list second.
 */
class EffectsDiffUtils(newEffects: List<Effect>, oldEffects: List<Effect>) :
    DiffUtil.Callback() {

    var newEffects: List<Effect> = newEffects
    var oldEffects: List<Effect> = oldEffects

    override fun getOldListSize(): Int {
        return oldEffects.size
    }

    override fun getNewListSize(): Int {
        return newEffects.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldEffects[oldItemPosition].id == newEffects[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldEffect = oldEffects[oldItemPosition]
        val newEffect = newEffects[newItemPosition]
        // Other fields, such as visibility, are not compared, so a change only there triggers no
        // rebind.
        return oldEffect.title == newEffect.title && oldEffect.iconName == newEffect.iconName
    }
}
