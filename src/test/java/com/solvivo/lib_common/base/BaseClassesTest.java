/*
 * Checks two base classes under Robolectric. A BaseActivity subclass that opts into events records
 * the name of each event it gets. A BaseRVAdapter subclass records the view type, item and
 * position of each bind. The event test posts through the shared EventBus singleton and idles the
 * main looper before each check. The adapter test adds a loading footer, then creates and binds a
 * holder for every position, footer included.
 */
package com.solvivo.lib_common.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.solvivo.lib_common.R;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {

    /**
     * Public and static so Robolectric can create it by reflection without an enclosing test
     * instance.
     */
    public static class ListeningActivity extends BaseActivity {
        final List<String> received = new ArrayList<>();

        @Override
        protected boolean isEventEnabled() {
            return true;
        }

        @Override
        protected void onEventReceived(Event event) {
            // Only the name is kept, so the assertion can compare a plain list of strings.
            received.add(event.getName());
        }
    }

    static class NamesAdapter extends BaseRVAdapter<String, BaseViewHolder> {
        final List<String> bound = new ArrayList<>();

        NamesAdapter(List<String> names) {
            super(RuntimeEnvironment.getApplication(), names);
        }

        @Override
        protected int getLayoutId(int position) {
            // Every row uses the same layout, and the test expects a row's view type to equal this
            // layout id.
            return R.layout.custom_pressed_alert;
        }

        @Override
        public BaseViewHolder createHolder(View view, int viewType) {
            return new BaseViewHolder(view);
        }

        @Override
        public void bindItem(BaseViewHolder holder, String item, int position) {
            // Builds "type:item@position". For the footer at position 2 the test expects
            // "-2:null@2": the footer's type is -2 and it has no item.
            bound.add(holder.getItemViewType() + ":" + item + "@" + position);
        }
    }

    @Test
    public void aScreenReceivesTheEventsPostedWhileItLives() {
        ActivityController<ListeningActivity> controller = Robolectric.buildActivity(ListeningActivity.class).setup();
        EventBus.getInstance().post(new Event("logout"));
        // Runs any delivery queued on the main looper, so the event arrives before the screen is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        // Posted after destroy. The assertion expects it not to be recorded, so a destroyed screen
        // must no longer be subscribed.
        EventBus.getInstance().post(new Event("LOGIN_SUCCESS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("logout"), controller.get().received);
    }

    @Test
    public void aLoadingFooterFollowsTheRowsAndLeavesTheirPositions() {
        NamesAdapter adapter = new NamesAdapter(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addLoadingFooter(R.layout.custom_msg_alert);
        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseRVAdapter.TYPE_FOOTER, adapter.getItemViewType(2));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < 3; position++) {
            // Uses RecyclerView.Adapter's public create and bind entry points, which set the
            // holder's view type before the adapter's bind code runs.
            BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        int row = R.layout.custom_pressed_alert;
        assertEquals(Arrays.asList(row + ":a@0", row + ":b@1", "-2:null@2"), adapter.bound);
        adapter.removeLoadingFooter();
        assertEquals(2, adapter.getItemCount());
    }
}
