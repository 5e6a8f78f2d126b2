/*
 * Holds one session as stored in Firestore, where each field is mapped to a short key by
 * annotating both the property and its getter. Instances can also be passed between Android
 * components as a Parcelable: writeToParcel writes the fields, and the Parcel constructor reads
 * them back in the same order. Equality and hashing look only at the id, so the downloaded and
 * liked tables treat any two sessions with the same id as the same session. Each instance reports
 * the SESSION type to the main adapter.
 */
package com.dorviro.alycia.objects

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import com.dorviro.alycia.activities.main.adapter.MainAdapter
import com.dorviro.alycia.activities.main.adapter.MainAdapterItem

data class Session(
    @PropertyName("id") @get:PropertyName("id") var id: Int = -1,
    @PropertyName("n") @get:PropertyName("n") var nice: Int = -1,
    @PropertyName("t") @get:PropertyName("t") var title: String = "",
    @PropertyName("st") @get:PropertyName("st") var subtitle: String = "",
    @PropertyName("d") @get:PropertyName("d") var description: String = "",
    @PropertyName("c") @get:PropertyName("c") var category: Int = 0,
    @PropertyName("v") @get:PropertyName("v") var visibility: Int = 0,
    @PropertyName("in") @get:PropertyName("in") var iconImageName: String = "",
    @PropertyName("bin") @get:PropertyName("bin") var backgroundImageName: String = "",
    @PropertyName("bvm") @get:PropertyName("bvm") var backgroundVideoName: String? = null,
    @PropertyName("sfn") @get:PropertyName("sfn") var soundName: String = "",
    @PropertyName("r") @get:PropertyName("r") var rules: String? = null,
    @PropertyName("ip") @get:PropertyName("ip") var isPremium: Boolean? = false,
    @PropertyName("ia") @get:PropertyName("ia") var isAccessible: Boolean? = false,
    var isLiked: Boolean = false
) : Parcelable, MainAdapterItem {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both together. A null backgroundVideoName or rules comes back as an
     * empty string rather than null. A null isPremium or isAccessible is written as 0 and comes
     * back as false.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readByte() == 1.toByte(),
        source.readByte() == 1.toByte(),
        source.readByte() == 1.toByte()
    )

    enum class CategoryType {
        NATURE, PROGRAM
    }

    override var type: MainAdapter.Type = MainAdapter.Type.SESSION

    val categoryType: CategoryType get() {
        // A category of 0 maps to NATURE, and every other value, including negative ones, maps to
        // PROGRAM; for example, category 3 gives PROGRAM.
        return when (category) {
            0 -> {
                CategoryType.NATURE
            }
            else -> {
                CategoryType.PROGRAM
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(nice)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeInt(category)
        dest.writeInt(visibility)
        dest.writeString(iconImageName)
        dest.writeString(backgroundImageName)
        dest.writeString(backgroundVideoName)
        dest.writeString(soundName)
        dest.writeString(rules)
        dest.writeByte((if (isPremium == true) 1 else 0).toByte())
        dest.writeByte((if (isAccessible == true) 1 else 0).toByte())
        dest.writeByte((if (isLiked) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the data-class equality with a comparison of the id alone, so two sessions with id
     * 7 but different titles are equal. ArrayList contains and remove in TableOfDownloadedSessions
     * depend on this to match by id.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Session) return false
        return other.id == this.id
    }

    /**
     * The id alone, as equals compares the id alone.
     */
    override fun hashCode(): Int {
        return id
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Session> = object : Parcelable.Creator<Session> {
            override fun createFromParcel(parcel: Parcel): Session {
                return Session(parcel)
            }

            override fun newArray(size: Int): Array<Session?> {
                return arrayOfNulls(size)
            }
        }
    }
}
