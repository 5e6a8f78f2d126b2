// Stand-in for Fetch2's NetworkType: the networks a download request may use.
package com.tonyodev.fetch2;

/**
 * Kept on the request; the stand-in downloads over whatever network the device has.
 */
public enum NetworkType {
    ALL, WIFI_ONLY, UNMETERED
}
