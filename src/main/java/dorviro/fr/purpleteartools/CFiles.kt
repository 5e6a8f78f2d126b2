/*
 * Reads and writes files under the activity's private files directory. read opens a file for the
 * caller to parse and returns null when the file is missing. The two save methods create the
 * folder and file if needed, then overwrite the whole file with the object's Gson JSON and report
 * success as a Boolean.
 */
package dorviro.fr.purpleteartools

import android.app.Activity
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter

object CFiles {

    /**
     * With attachToFilesDir false, root is taken as a path of its own instead of a folder under
     * filesDir. The caller owns the returned reader and has to close it.
     */
    fun read(activity: Activity, root: String, filename: String, attachToFilesDir: Boolean = true): BufferedReader? {
        var buffer: BufferedReader? = null
        val directory = if(attachToFilesDir) File(activity.filesDir, root) else File(root)
        val file = File(directory, filename)

        // A missing file returns null without logging anything.
        if (!file.exists()) {
            return buffer
        }
        try {
            buffer = BufferedReader(FileReader(file))

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        if (buffer == null) {
            Log.e("Console", "Couldn't create file table.json")
        }
        return buffer
    }

    /**
     * Writes obj as compact Gson JSON under filesDir/folder, creating any missing directories.
     * Returns false when the file could not be created or written.
     */
    fun save(activity: Activity, folder: String, filename: String, obj: Any): Boolean {
        val directory = File(activity.filesDir, folder)
        val file = File(directory, filename)
        try {
            if (!directory.exists()) {
                directory.mkdirs()
            }
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    Log.e("Console", "Couldn't create file table.json")
                    return false
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            val gson = Gson()
            // FileOutputStream with append false truncates any earlier content, so the file holds
            // only this object's JSON; use closes the writer even when write throws.
            val outputStreamWriter = OutputStreamWriter(FileOutputStream(file, false))
            outputStreamWriter.use { it.write(gson.toJson(obj)) }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Works like save, but the JSON is indented and Date fields are written with dateFormat, a
     * SimpleDateFormat pattern such as "yyyy-MM-dd", so reading them back needs a Gson set up with
     * the same pattern.
     */
    fun saveWithDateFormat(activity: Activity, folder: String, filename: String, obj: Any, dateFormat: String): Boolean {
        val directory = File(activity.filesDir, folder)
        val file = File(directory, filename)
        try {
            if (!directory.exists()) {
                directory.mkdirs()
            }
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    Log.e("Console", "Couldn't create file table.json")
                    return false
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            val gson = GsonBuilder().setPrettyPrinting().setDateFormat(dateFormat).create()
            val outputStreamWriter = OutputStreamWriter(FileOutputStream(file, false))
            outputStreamWriter.use { it.write(gson.toJson(obj)) }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

}
