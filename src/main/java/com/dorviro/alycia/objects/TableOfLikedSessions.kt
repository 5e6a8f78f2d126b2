/*
 * Keeps only the ids of liked sessions rather than whole Session objects. They are saved under
 * FILENAME through CFiles and parsed back by Gson as a list of integers. save is private, so the
 * file is written only when add or delete is called with save true. For parceling, the list is
 * written as one serializable value and cast back when read.
 */
package com.dorviro.alycia.objects

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dorviro.fr.purpleteartools.CFiles

class TableOfLikedSessions() : Parcelable{

    var array : ArrayList<Int> = arrayListOf()

    fun hasSession(session: Session):Boolean {
        return this.array.contains(session.id)
    }

    fun add(activity: Activity, session: Session, save: Boolean = false) {
        // Removing the id value before appending it keeps each id listed once and moves it to the
        // end: with [3, 7], adding 3 gives [7, 3].
        array.remove(session.id)
        array.add(session.id)
        if(save) {
            save(activity)
        }
    }

    fun delete(activity: Activity, session: Session, save: Boolean = false) {
        array.remove(session.id)
        if(save) {
            save(activity)
        }
    }

    private fun save(activity: Activity) {
        CFiles.save(activity, "", FILENAME, array)
    }

    fun read(activity: Activity) {
        val file = CFiles.read(activity, "", FILENAME, true)
        val token = object : TypeToken<List<Int>>() {}.type
        // A null result from CFiles.read leaves the ids already in memory untouched.
        if (file != null) {
            array = Gson().fromJson(file, token)
        }
    }

    constructor(parcel: Parcel) : this() {
        // Must mirror writeToParcel, which writes the whole ArrayList as a single serializable
        // value.
        array = parcel.readSerializable() as ArrayList<Int>
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this.array)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val FILENAME = "liked-sessions.json"

        @JvmField
        val CREATOR: Parcelable.Creator<TableOfLikedSessions> = object : Parcelable.Creator<TableOfLikedSessions> {
            override fun createFromParcel(parcel: Parcel): TableOfLikedSessions {
                return TableOfLikedSessions(parcel)
            }

            override fun newArray(size: Int): Array<TableOfLikedSessions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
