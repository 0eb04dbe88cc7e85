/*
 * Wraps a non-cancelable Dialog holding a progress bar and a cancel button.
 */
package com.solvivo.lib_club_social.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.solvivo.lib_club_social.R;

/**
 * The progress of a video download, with a cancel button.
 */
public class DownloadDialog {

    public interface DownloadDialogCancel {
        void onCancel();
    }

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private DownloadDialogCancel cancelListener;

    public DownloadDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.club_dialog_download);
        // Back presses and outside touches do not close it. The cancel button only calls the
        // listener, so the owner must call dismiss.
        dialog.setCancelable(false);
        progressBar = dialog.findViewById(R.id.club_download_progress);
        dialog.findViewById(R.id.club_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setCancelListener(DownloadDialogCancel cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setMaxProgress(long max) {
        // The long is cast to int, so only maxima up to Integer.MAX_VALUE keep their value;
        // setProgress must use the same unit.
        progressBar.setMax((int) max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
