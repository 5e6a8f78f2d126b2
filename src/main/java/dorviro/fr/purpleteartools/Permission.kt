/*
 * Wraps Android runtime storage permissions. nameToPermission turns a Name into a manifest
 * permission string, and hasPermission checks that string against the activity. requestPermission
 * asks for a raw string array under the shared requestCode, and permissionWarning shows a long
 * toast built from a string resource.
 */
package dorviro.fr.purpleteartools

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object Permission {
    enum class Name {
        WRITE,
        READ,
    }

    /**
     * Passed with every request so that the activity's permission result callback can tell these
     * results apart from those of other requests.
     */
    const val requestCode = 2005


    /**
     * Returns true when the permission is not granted yet.
     */
    fun hasPermission(activity: Activity, name: Name): Boolean {
        Std.debug("[PERMISSION] Checking $name permissions...")
        return ContextCompat.checkSelfPermission(activity, nameToPermission(name)) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request a permission to the user.
     */
    fun requestPermission(activity: Activity, permissions: Array<String>) {
        Std.debug("[PERMISSION] Requesting permissions...")
        ActivityCompat.requestPermissions(
            activity,
            permissions,
            requestCode
        )
    }

    /**
     * Map the name parameter to the right permission string.
     */
    fun nameToPermission(name: Name): String {
        return when (name) {
            Name.WRITE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            Name.READ -> {
                // READ maps to its own permission from API 16 (Jelly Bean) on. On older releases
                // the write permission string is returned in its place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                } else {
                    return Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
            }
        }
    }

    /**
     * Display a warning for the user.
     */
    fun permissionWarning(activity: Activity) {
        Toast.makeText(
            activity.applicationContext,
            activity.getString(R.string.permission_required), Toast.LENGTH_LONG
        ).show()
    }
}
