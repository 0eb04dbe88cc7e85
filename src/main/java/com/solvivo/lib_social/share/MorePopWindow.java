/*
 * Builds a bottom popup from one layout and wires every button to this one click handler. On a
 * click it dismisses the popup, then either starts a share through ShareHelper on the channel
 * number of that button or calls the screen's MorePopEvent. The action row keeps the layout's own
 * visibility until setMorePopEvent shows it, and until then download, report and dislike clicks do
 * nothing.
 */
package com.solvivo.lib_social.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.model.ShareData;

/**
 * The "more" menu of an item, at the bottom of the screen: the share targets, and once the screen
 * sets its MorePopEvent, download, report and (type 0, in a list) "not interested".
 */
public class MorePopWindow implements View.OnClickListener {

    public interface MorePopEvent {
        void disLikeClickEvent();

        void reportClickEvent();

        void downLoadClickEvent();

        /** The item's download count grows by one. */
        void downLoadCountEvent();
    }

    private final Activity activity;
    private final ShareData data;
    private final PopupWindow popup;
    private final View content;
    private MorePopEvent event;

    public MorePopWindow(Activity activity, ShareData data, int type) {
        this.activity = activity;
        this.data = data;
        content = LayoutInflater.from(activity).inflate(R.layout.social_popup_more, null);
        // Cancel is wired here too, but it matches no branch in onClick, so its only effect is the
        // dismiss.
        int[] ids = {R.id.tv_share_facebook, R.id.tv_share_whatsapp, R.id.tv_share_messenger, R.id.tv_share_more,
                R.id.tv_more_download, R.id.tv_more_report, R.id.tv_more_dislike, R.id.tv_more_cancel};
        for (int id : ids) {
            content.findViewById(id).setOnClickListener(this);
        }
        content.findViewById(R.id.tv_more_dislike).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // The last argument makes the popup focusable, so it takes the back key and touches; the
        // transparent background together with outside touch lets a tap outside dismiss it.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.anim_edit_text_popup);
    }

    public void show() {
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setMorePopEvent(MorePopEvent event) {
        this.event = event;
        content.findViewById(R.id.ll_more_actions).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        int id = v.getId();
        // Maps the share buttons to ShareHelper's channel numbers, e.g. WhatsApp gives 2 and the
        // system share button gives 4; any other button gives -1 and falls through to the menu
        // actions.
        int channel = id == R.id.tv_share_facebook ? 1 : id == R.id.tv_share_whatsapp ? 2
                : id == R.id.tv_share_messenger ? 6 : id == R.id.tv_share_more ? 4 : -1;
        if (channel != -1) {
            ShareHelper.share(activity, data.contentId, data.title, data.contentType, data.publisherId, channel);
        } else if (event != null && id == R.id.tv_more_download) {
            // Download reports the click first, then the count.
            event.downLoadClickEvent();
            event.downLoadCountEvent();
        } else if (event != null && id == R.id.tv_more_report) {
            event.reportClickEvent();
        } else if (event != null && id == R.id.tv_more_dislike) {
            event.disLikeClickEvent();
        }
    }
}
