/*
 * Opens MorePopWindow on a plain activity with share data for video v2 and records which
 * MorePopEvent callbacks the menu calls. The download entry is expected to close the menu and call
 * download, then count. The more-share entry is expected to start a chooser whose inner intent
 * carries the title and share link.
 */
package com.solvivo.lib_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solvivo.lib_social.share.MorePopWindow;
import com.solvivo.lib_social.share.model.ShareData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** A video detail page's more menu (MorePopWindow): sharing, and the page's own entries. */
public class MoreMenuTest extends DetailHost {

    @Test
    public void theMenuSharesTheVideoAndHandsTheOtherEntriesToThePage() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // With these arguments the dislike entry is expected to be hidden.
        MorePopWindow menu = new MorePopWindow(activity, new ShareData(activity, activity, "v2", "Metro ride in two minutes",
                8, 2, null, server.root + "files/v2.mp4", "", activity.getPackageName(), 5, "701"), 1);
        menu.show();
        menu.setMorePopEvent(new MorePopWindow.MorePopEvent() {
            public void disLikeClickEvent() { events.add("dislike"); }
            public void reportClickEvent() { events.add("report"); }
            public void downLoadClickEvent() { events.add("download"); }
            public void downLoadCountEvent() { events.add("count"); }
        });
        View view = latestPopup().getContentView();
        assertEquals(View.GONE, view.findViewById(R.id.tv_more_dislike).getVisibility());
        view.findViewById(R.id.tv_more_download).performClick();
        assertFalse(latestPopup().isShowing());
        assertEquals("[download, count]", events.toString());

        // The menu is shown again because the download tap closed it; view still refers to its
        // content view.
        menu.show();
        view.findViewById(R.id.tv_share_more).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the chooser's EXTRA_INTENT, joined as title, newline, then
        // server.root plus share/page/v2.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Metro ride in two minutes\n" + server.root + "share/page/v2", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
