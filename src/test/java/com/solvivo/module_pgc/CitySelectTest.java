/*
 * Checks the Local channel's city picker, from the location grant and the letter-grouped city list
 * through the search to the chosen city's feed. Also unit-tests how CitySectionAdapter splits
 * cities into letter sections.
 */
package com.solvivo.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_pgc.view.CitySectionAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CitySelectTest extends NewsHost {

    @Test
    public void theLocalChannelAsksForACityAndThenShowsItsNews() throws Exception {
        // Coarse location is granted before the news tab opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        openNews();
        SlidingTabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTitleView(2).performClick();
        settle(() -> main.findViewById(R.id.rv_city_list) != null);
        RecyclerView cities = main.findViewById(R.id.rv_city_list);
        // Five cities in the list; a letter header shows only on a section's first row, so row 0
        // shows B and row 1 hides it.
        settle(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 5);
        assertEquals("B", ((TextView) row(cities, 0).findViewById(R.id.city_title_index)).getText().toString());
        assertEquals(View.GONE, row(cities, 1).findViewById(R.id.city_title_index).getVisibility());
        assertEquals("Delhi", ((TextView) row(cities, 3).findViewById(R.id.city_title)).getText().toString());

        EditText search = main.findViewById(R.id.et_city_search);
        search.setText("Zzz");
        // A search with no match shows the empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_no_data).getVisibility());
        search.setText("Del");
        // After filtering by Del, row 0 is Delhi, and picking it renames the third tab and loads
        // its feed.
        row(cities, 0).performClick();
        RecyclerView local = feed(2, 1);
        settle(() -> "Delhi".equals(tabs.getTitleView(2).getText().toString()) && local.getAdapter().getItemCount() >= 2);
        // The local feed request carries cid 103 and the cval 2 parameter, and the chosen city is
        // saved as JSON.
        assertTrue(server.requests.stream().anyMatch(r -> r.getPath().contains("pgc/article/autorefresh?cid=103") && r.getPath().contains("cval=2")));
        assertTrue(SharedPrefUtil.getString(app, "sp_local_city", "").contains("\"title\":\"Delhi\""));
    }

    @Test
    public void eachLetterSectionCoversAllItsCities() {
        // Names are given out of order; the assertions expect them sorted into B at positions 0–1,
        // D at 2–3 and M at 4, so section 1 weighs 2 and position 4 starts its own section.
        List<CityBean> cities = new ArrayList<>();
        for (String name : new String[]{"Mumbai", "Delhi", "Bhopal", "Dehradun", "Bengaluru"}) {
            cities.add(new Gson().fromJson("{\"name\": \"" + name + "\"}", CityBean.class));
        }
        CitySectionAdapter sections = new CitySectionAdapter(cities);
        assertEquals(3, sections.getSectionCount());
        assertEquals("B", sections.getSectionTitle(sections.findSectionIndex(1)));
        assertEquals("D", sections.getSectionTitle(sections.findSectionIndex(3)));
        assertEquals(4, sections.getSectionStart(sections.findSectionIndex(4)));
        assertEquals(2, sections.getSectionWeight(1));
    }
}
