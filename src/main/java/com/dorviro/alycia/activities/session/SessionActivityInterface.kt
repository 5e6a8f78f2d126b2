/*
 * Callbacks through which the session screen reports ad, like, play-state and effect taps.
 */
package com.dorviro.alycia.activities.session

import com.dorviro.alycia.objects.Effect

interface SessionActivityInterface {
    fun onAdRequested()
    fun onLikeButtonPressed()
    fun onStateButtonPressed()
    fun onSoundEffectPressed(effect: Effect, position: Int)
}
