package com.dorviro.alycia.activities.session.adapters

import androidx.recyclerview.widget.DiffUtil

import com.dorviro.alycia.objects.Effect

/**
 * Arguments come new list first, then old; swapping them would turn every reported insertion into
 * a removal and the reverse.
 */
class EffectsDiffUtils(newPersons: List<Effect>, oldPersons: List<Effect>) :
    DiffUtil.Callback() {

    var newsEffects: List<Effect> = newPersons
    var oldEffects: List<Effect> = oldPersons

    override fun getOldListSize(): Int {
        return oldEffects.size
    }

    override fun getNewListSize(): Int {
        return newsEffects.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldEffects[oldItemPosition].id == newsEffects[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val effectOld = oldEffects[oldItemPosition]
        val newEffect = newsEffects[newItemPosition]
        // Only title and iconName are compared, so a change to any other field of an effect with
        // the same id does not rebind its row.
        return effectOld.title == newEffect.title && effectOld.iconName == newEffect.iconName
    }
}
