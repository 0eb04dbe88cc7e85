package com.solvivo.lib_social.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.solvivo.lib_social.R;

/**
 * A dialog that invites the user to share what they are reading, with a share and a close button.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.social_dialog_share);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_share_close).setOnClickListener(listener);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_share_now).setOnClickListener(listener);
    }
}
