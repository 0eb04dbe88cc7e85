/*
 * Checks that the ad wrapper interleaves ad rows into a plain text list at the places given by the
 * synced settings for location 1 and channel "101", when first shown and after rows are added or
 * removed. show wraps the list, binds the cached config and attaches the wrapper to a
 * RecyclerView. shown lays it out and reads each row back.
 */
package com.solvivo.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdAdapterWrapperTest extends AdTest {

    /** A list of texts, as the app's feed adapters are lists of items. */
    static class TextAdapter extends BaseRVAdapter<String, BaseViewHolder> {
        TextAdapter(List<String> texts) {
            super((android.content.Context) null, texts);
        }

        @Override
        protected int getLayoutId(int position) {
            // The platform's one-line list item has a TextView as its root, which bindItem sets
            // directly.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public BaseViewHolder createHolder(View view, int viewType) {
            return new BaseViewHolder(view);
        }

        @Override
        public void bindItem(BaseViewHolder holder, String item, int position) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    /**
     * The first ten rows, held in a mutable list so a test can cut it before show.
     */
    private final TextAdapter list = new TextAdapter(new ArrayList<>(texts(0, 10)));
    private AdAdapterWrapper wrapper;
    private RecyclerView recyclerView;

    private static List<String> texts(int from, int to) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i < to; i++) {
            texts.add("row " + i);
        }
        return texts;
    }

    /** The list as shown: the rows' texts, "AD" for an ad row. */
    private List<String> shown() {
        // An exact 20000-pixel height makes every row a child, so children follow adapter
        // positions in order.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            rows.add(recyclerView.getChildViewHolder(row).getItemViewType() == AdAdapterWrapper.AD_VIEW_TYPE ? "AD" : ((TextView) row).getText().toString());
        }
        return rows;
    }

    private void show() {
        wrapper = new AdAdapterWrapper<>(activity, list);
        wrapper.bindConfig(new MkitAdCache(context).queryAdChannelConfigByLocationAndChannel(1, "101"), "101");
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(wrapper);
        // With no item animator, removed rows leave the children at once instead of staying during
        // an animation.
        recyclerView.setItemAnimator(null);
    }

    @Test
    public void aListGetsAnAdRowEveryStepFromTheStartAndTheAdsAreDrawn() throws Exception {
        show();

        // The synced list settings: from position 2, every 3 rows, at most 2 ads.
        assertEquals(Arrays.asList("row 0", "row 1", "AD", "row 2", "row 3", "row 4", "AD", "row 5", "row 6", "row 7", "row 8", "row 9"), shown());
        // Start 2 and step 3 put ads at shown positions 2 and 6, with three text rows between
        // them; the cap of 2 leaves no third ad at 10.
        for (int position : new int[]{2, 6}) {
            View ad = recyclerView.getChildAt(position);
            // Ad content arrives later, so each ad row is awaited until its title view exists.
            await(() -> ad.findViewById(R.id.tv_title) != null);
            assertEquals("Fresh mangoes at your door", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void rowsAddedAndRemovedKeepTheAdsInTheirPlaces() throws Exception {
        // Only four rows are left, room for just the ad at 2.
        list.getData().subList(4, 10).clear();
        show();
        assertEquals(Arrays.asList("row 0", "row 1", "AD", "row 2", "row 3"), shown());

        // Appending three rows gives seven, enough for a second ad at 6.
        list.addData(texts(4, 7));
        assertEquals(Arrays.asList("row 0", "row 1", "AD", "row 2", "row 3", "row 4", "AD", "row 5", "row 6"), shown());

        // Shown position 7 lies after two ads, so it maps to row 5.
        assertEquals(5, wrapper.getWrappedPosition(7));
        // removeItemAt takes the shown position and drops row 5, while the ads stay at 2 and 6.
        wrapper.removeItemAt(7);
        assertEquals(Arrays.asList("row 0", "row 1", "AD", "row 2", "row 3", "row 4", "AD", "row 6"), shown());
    }
}
