/*
 * Dialog that passes typed text to a ClickEvent callback when the send view is tapped. Its dismiss
 * listener is wrapped so that the soft keyboard is hidden before the caller's own listener runs.
 */
package com.solvivo.lib_club_social;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.widget.PreImeEditText;

public class InputDialog extends Dialog implements View.OnClickListener {
    private ClickEvent clickEvent;
    private PreImeEditText inputText;
    private Context context;
    private RelativeLayout rootLayout;

    protected InputDialog() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        // Only the send icon is handled; taps on any other view that has this listener do nothing.
        if (v.getId() == R.id.iv_send) {
            String txt = inputText.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty and is not
            // sent. Nothing is sent either when no callback is set.
            if (!TextUtils.isEmpty(txt) && clickEvent != null) {
                clickEvent.postClick(txt);
            }
        }
    }

    @Override
    public void setOnDismissListener(@Nullable final DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard is hidden even when the caller passes a null listener, because the
                // wrapper is registered in every case.
                KeyboardUtils.hideSoftInput(context, rootLayout);
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    public interface ClickEvent {
        void postClick(String txt);
    }
}
