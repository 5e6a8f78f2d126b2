package com.dorviro.alycia.objects

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

class News() : Parcelable {
    /**
     * Read order must match writeToParcel, where visibility comes before destination, unlike the
     * declaration order.
     */
    constructor(source: Parcel) : this() {
        id = source.readInt()
        nice = source.readInt()
        title = source.readString() ?: ""
        subtitle = source.readString() ?: ""
        visibility = source.readInt()
        destination = source.readString() ?: ""
        imageFileName = source.readString() ?: ""
        soundPreviewUrl = source.readString() ?: ""
    }

    /**
     * The id of the news
     */
    @PropertyName("id")
    @get:PropertyName("id")
    var id: Int = -1

    /**
     * The way to order the news
     */
    @PropertyName("n")
    @get:PropertyName("n")
    var nice: Int = -1

    /**
     * The title of the news
     */
    @PropertyName("t")
    @get:PropertyName("t")
    var title: String = ""

    /**
     * The subtitle of the news
     */
    @PropertyName("st")
    @get:PropertyName("st")
    var subtitle: String = ""

    /**
     * The destination of the news
     * Either a webpage, or a session
     */
    @PropertyName("d")
    @get:PropertyName("d")
    var destination: String = ""

    /**
     * The filename of the main image designed for the news
     */
    @PropertyName("bi")
    @get:PropertyName("bi")
    var imageFileName: String = ""

    /**
     * The url of the sound played on preview
     */
    @PropertyName("spu")
    @get:PropertyName("spu")
    var soundPreviewUrl: String = ""

    /**
     * The visibility status of the news
     */
    @PropertyName("v")
    @get:PropertyName("v")
    var visibility: Int = 0


    /**
     * If the news has a sound preview
     */
    val hasSoundPreview: Boolean
        get(){
            // A url of only whitespace counts as no preview.
            return soundPreviewUrl.isNotBlank()
        }

    /**
     * The possible destination type
     */
    enum class DestinationType {
        SESSION, WEB
    }

    /**
     * Returns the destination type
     * Either web or session
     */
    fun getDestinationType(): DestinationType {
        // Case-sensitive prefix test. Any other value, including "", counts as WEB.
        return if (destination.startsWith("session")){
            DestinationType.SESSION
        }else{
            DestinationType.WEB
        }
    }

    /**
     * Returns the session id in Int
     */
    fun getSessionId(): Int {
        // Web destinations have no session id, so asking for one throws IllegalStateException.
        if (getDestinationType() != DestinationType.SESSION){
            throw IllegalStateException()
        }
        // "session: 12" becomes "12" and then 12. A remainder that is not a number throws
        // NumberFormatException.
        return destination.replace(" ", "").replace("session:", "").toInt()
    }

    /**
     * Keep this order in step with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(nice)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(visibility)
        dest.writeString(destination)
        dest.writeString(imageFileName)
        dest.writeString(soundPreviewUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<News> = object : Parcelable.Creator<News> {
            override fun createFromParcel(source: Parcel): News {
                return News(source)
            }

            override fun newArray(size: Int): Array<News?> {
                return arrayOfNulls(size)
            }
        }
    }
}
