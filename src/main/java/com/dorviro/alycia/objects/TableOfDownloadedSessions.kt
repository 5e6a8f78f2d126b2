/*
 * Keeps the full Session objects recorded as downloaded. It loads them from the file named by
 * FILE_NAME through CFiles, where read parses the contents as a JSON list with Gson, and saves
 * them back through CFiles. Lookups and removals go through Session.equals, so they match by id
 * alone. add and delete change only the list in memory unless save is true, so a caller batching
 * several changes should pass save on the last one or call save afterwards.
 */
package com.dorviro.alycia.objects

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dorviro.fr.purpleteartools.CFiles

class TableOfDownloadedSessions() : Parcelable {

    private var array: ArrayList<Session> = arrayListOf()

    /**
     * Fills the empty list created by the primary constructor, in the order writeTypedList wrote
     * it, using Session.CREATOR for each element.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readTypedList(array, Session.CREATOR)
    }

    fun read(activity: Activity) {
        val file = CFiles.read(
            activity,
            "",
            FILE_NAME,
            true
        )
        val token = object : TypeToken<List<Session>>() {}.type
        // When CFiles.read returns null, the list already in memory is kept as it is rather than
        // cleared.
        if (file != null) {
            array = Gson().fromJson(file, token)
        }
    }

    fun save(activity: Activity) {
        CFiles.save(
            activity,
            "",
            FILE_NAME,
            array
        )
    }

    fun has(session: Session):Boolean {
        return array.contains(session)
    }

    fun delete(activity: Activity, session: Session, save: Boolean = false) {
        array.remove(session)
        if(save) {
            save(activity)
        }
    }

    fun add(activity: Activity, session: Session, save: Boolean = false) {
        // A session whose id is already listed returns before the save check, so a duplicate add
        // never writes the file, even with save true.
        if(has(session)) {
            return
        }

        array.add(session)

        if(save) {
            save(activity)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(array)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val FILE_NAME = "downloaded_sessions.json"

        @JvmField
        val CREATOR: Parcelable.Creator<TableOfDownloadedSessions> = object : Parcelable.Creator<TableOfDownloadedSessions> {
            override fun createFromParcel(parcel: Parcel): TableOfDownloadedSessions {
                return TableOfDownloadedSessions(parcel)
            }

            override fun newArray(size: Int): Array<TableOfDownloadedSessions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
