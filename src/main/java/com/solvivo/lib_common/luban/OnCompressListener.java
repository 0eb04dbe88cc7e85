/*
 * Callbacks of a single-image compression: a start, then one file or an error.
 */
package com.solvivo.lib_common.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
