/*
 * Callbacks of a batch compression: a start, then all files or one error.
 */
package com.solvivo.lib_common.luban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable e);
}
