/*
 * Holds a scheduled action for a story, with a chapter code and an epoch-millisecond time, and can
 * be sent through an Android Parcel.
 */
package dorviro.fr.purpleteartools

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

private class Action(public var storyId: Int, public var chapterCode: String, public var atTime: Long) : Parcelable {

    constructor(storyId: Int) : this(storyId, "", -1L) {
        this.storyId = storyId
    }

    /**
     * Equality uses storyId alone, so a set holds at most one action per story; hashCode returns
     * storyId to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Action

        if (storyId != other.storyId) return false

        return true
    }

    override fun hashCode(): Int {
        return storyId
    }

    fun shouldExecute(): Boolean {
        val calendar = Calendar.getInstance()
        // True once the current time reaches atTime; with the default of -1 that is at once.
        if (calendar.timeInMillis >= atTime) {
            return true
        }
        return false
    }

    /**
     * Reads Int, String, Long in the same order writeToParcel writes them; a null chapter code
     * becomes an empty string.
     */
    protected constructor(parcel: Parcel) : this(-1, "", -1L) {
        storyId = parcel.readInt()
        chapterCode = parcel.readString() ?: ""
        atTime = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(storyId)
        parcel.writeString(chapterCode)
        parcel.writeLong(atTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                return Action(parcel)
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }
    }

}
