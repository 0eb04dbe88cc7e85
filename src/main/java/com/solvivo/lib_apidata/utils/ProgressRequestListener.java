/*
 * Callback that reports bytes written so far against the total content length, with a flag for
 * completion.
 */
package com.solvivo.lib_apidata.utils;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
