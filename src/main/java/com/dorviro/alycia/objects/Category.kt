/*
 * Holds a navigation button's title and its event-listener code, and moves both through an Android
 * Parcel. writeToParcel writes title then code, and the Parcel constructor reads them back in that
 * order.
 */
package com.dorviro.alycia.objects

import android.os.Parcel
import android.os.Parcelable

class Category() : MainNavigationButton, Parcelable {
    /**
     * A null string read from the Parcel becomes "", so both fields stay non-null.
     */
    constructor(source: Parcel) : this() {
        title = source.readString() ?: ""
        code = source.readString() ?: ""
    }

    /**
     * Contructor
     */
    constructor(title: String, code: String) : this() {
        this.title = title
        this.code = code
    }

    /**
     * The title of the category
     * Used for categories
     */
    var title: String = ""

    /**
     * The code of the button to handle events listener
     */
    override var code: String = ""

    /**
     * Keep this order matched with the Parcel constructor, or title and code swap on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                return Category(source)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
