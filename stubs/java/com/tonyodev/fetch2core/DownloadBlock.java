// Stand-in for Fetch2's DownloadBlock: a part of a download; the stand-in downloads in one piece,
// so it reports none.
package com.tonyodev.fetch2core;

/**
 * A part of a download downloaded on its own.
 */
public interface DownloadBlock {
}
