/*
 * Sends a file as an OkHttp request body in 8 KiB chunks, telling the optional listener after each
 * chunk what percentage of the file has been written. The length given to OkHttp and the base of
 * the percentage both come from file.length(), read at the time of each call.
 */
package com.solvivo.lib_apidata.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that reports how much of the file has been written, in percent.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8 * 1024;

    public interface ProgressListener {
        void onProgressUpdate(int percent);
    }

    private final MediaType contentType;
    private final File file;
    private final ProgressListener listener;

    public ProgressRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // Each writeTo call rereads the file from the start, so a repeated write reports progress
        // from 0 again.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long written = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        InputStream in = new FileInputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                if (listener != null && total > 0) {
                    // The product is computed in long before dividing, so large files do not
                    // overflow. For example, 20480 of 81920 bytes gives 2048000 / 81920 = 25.
                    // Results round down, so 100 appears only once written reaches total; an empty
                    // file reports nothing.
                    listener.onProgressUpdate((int) (written * 100 / total));
                }
            }
        } finally {
            // Closing in finally releases the file even when a sink write throws, for example when
            // the call is cancelled.
            in.close();
        }
    }
}
