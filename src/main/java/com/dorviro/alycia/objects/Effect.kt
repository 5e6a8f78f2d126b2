package com.dorviro.alycia.objects

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

class Effect() : Parcelable {
    /**
     * Read order must match writeToParcel: id, nice, title, code, iconName, soundName, visibility,
     * localDrawableResId.
     */
    constructor(source: Parcel) : this() {
        id = source.readInt()
        nice = source.readInt()
        title = source.readString() ?: ""
        code = source.readString() ?: ""
        iconName = source.readString() ?: ""
        soundName = source.readString() ?: ""
        visibility = source.readInt()
        localDrawableResId = source.readInt()
    }

    /**
     * Constructor
     */
    constructor(id: Int, title: String, code: String, iconName: String, soundName: String) : this() {
        this.id = id
        this.title = title
        this.code = code
        this.iconName = iconName
        this.soundName = soundName
        // Unlike the no-arg constructor, which leaves visibility at 0.
        this.visibility = 1
    }

    /**
     * The id of the effect
     */
    @PropertyName("id")
    @get:PropertyName("id")
    var id: Int = -1

    /**
     * The way to order the effects
     */
    @PropertyName("n")
    @get:PropertyName("n")
    var nice: Int = -1

    /**
     * The title of the effect
     */
    @PropertyName("t")
    @get:PropertyName("t")
    var title: String = ""

    /**
     * The code used to identify the effect
     */
    @PropertyName("c")
    @get:PropertyName("c")
    var code: String = ""

    /**
     * The filename of the icon
     */
    @PropertyName("i")
    @get:PropertyName("i")
    var iconName: String = ""


    /**
     * The filename of the sound, returned without its ".mp3" extension
     */
    @PropertyName("s")
    @get:PropertyName("s")
    var soundName: String = ""
        get(){
            // Removes every ".mp3" occurrence, so "bell.mp3" gives "bell". The stripped value is
            // what gets written to the Parcel.
            return field.replace(".mp3", "")
        }

    /**
     * The visibility status of the effect
     */
    @PropertyName("v")
    @get:PropertyName("v")
    var visibility: Int = 0

    /**
     * The resId (R.*) of the icon as a local drawable resource
     */
    var localDrawableResId: Int = 0

    /**
     * Loads the resId (R.* of the icon)
     * The pic must be in drawable
     */
    fun loadDrawableResId(context: Context) {
        // "bell.png" becomes "bell", the bare resource name getIdentifier expects.
        val drawableName = iconName
            .replace(".png", "")
            .replace(".svg", "")

        // getIdentifier returns 0 when no drawable of that name exists.
        localDrawableResId = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(nice)
        dest.writeString(title)
        dest.writeString(code)
        dest.writeString(iconName)
        dest.writeString(soundName)
        dest.writeInt(visibility)
        dest.writeInt(localDrawableResId)
    }

    /**
     * Two effects are equal when their ids match, whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return other is Effect && other.id == id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Effect> = object : Parcelable.Creator<Effect> {
            override fun createFromParcel(source: Parcel): Effect {
                return Effect(source)
            }

            override fun newArray(size: Int): Array<Effect?> {
                return arrayOfNulls(size)
            }
        }
    }
}
