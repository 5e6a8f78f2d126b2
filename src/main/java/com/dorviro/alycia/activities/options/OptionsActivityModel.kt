/*
 * Gives the options screen one Glide request manager tied to the activity's lifecycle.
 */
package com.dorviro.alycia.activities.options

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class OptionsActivityModel(
    activity: OptionsActivity
) {
    val requestManager: RequestManager = Glide.with(activity)
}
