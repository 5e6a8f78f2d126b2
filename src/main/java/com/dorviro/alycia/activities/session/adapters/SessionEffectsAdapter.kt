/*
 * Shows session effects in a RecyclerView, keeping only those with visibility 1 in `array`, which
 * drives the item count and binding. EffectDecoration draws each row and highlights it when its id
 * is in playEffects. A touch registered through Finger reports the effect and its position to the
 * hosting activity through SessionActivityInterface. The activity must implement that interface,
 * or the cast throws when the adapter is constructed.
 */
package com.dorviro.alycia.activities.session.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.R
import com.dorviro.alycia.activities.session.SessionActivityInterface
import com.dorviro.alycia.activities.session.adapters.decoration.EffectDecoration
import com.dorviro.alycia.objects.Effect

import dorviro.fr.purpleteartools.Finger

class SessionEffectsAdapter(
    private var activity: Activity,
    private var requestManager: RequestManager,
    private var effects: ArrayList<Effect>
) :
    RecyclerView.Adapter<SessionEffectsAdapter.ViewHolder>() {

    /**
     * Filtered once at construction, so later changes to effects are not seen unless array is
     * reassigned.
     */
    var array: ArrayList<Effect> = getItems()
    var callback: SessionActivityInterface = activity as SessionActivityInterface
    /**
     * Effect ids drawn as selected, checked on every bind, so rows must be rebound after this list
     * changes.
     */
    var playEffects: ArrayList<Int> = arrayListOf()

    // Only effects whose visibility is 1 are shown
    private fun getItems (): ArrayList<Effect> {
        return (effects.filter {
            it.visibility == 1
        }).toCollection(ArrayList())
    }

    enum class Type {
        EFFECT
    }

    /**
     * Every row uses the single type, whose ordinal 0 indexes Type.values() in onCreateViewHolder
     * and display.
     */
    override fun getItemViewType(position: Int): Int {
        return Type.EFFECT.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when(Type.values()[viewType]){
            Type.EFFECT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_session_effect, parent, false)
                return ViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.display(array[position])
    }

    override fun getItemCount(): Int {
        return array.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun display(item: Effect) {
            when (Type.values()[itemViewType]) {
                Type.EFFECT -> {
                    EffectDecoration.design(itemView, activity, item, requestManager, playEffects.contains(item.id))
                    Finger.register(itemView, null) {
                        // adapterPosition is read when the row is pressed, not when it is bound,
                        // so it follows moves and can be NO_POSITION for a removed row.
                        callback.onSoundEffectPressed(item, adapterPosition)
                    }
                }
            }
        }
    }

}
