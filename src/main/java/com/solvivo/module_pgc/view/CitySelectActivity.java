/*
 * Screen for changing the city: onCreate sets the layout, gets the fragment registered at
 * "/pgc/fragment/local" from ARouter with isChangeCity set to true, and adds that fragment into
 * city_list_layout. Event handling is switched off, so onEventReceived is left empty.
 */
package com.solvivo.module_pgc.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.module_pgc.R;

/**
 * Other screens can open this activity through ARouter by this path.
 */
@Route(path = "/pgc/activity/local")
public class CitySelectActivity extends BaseActivity {

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);

        // navigation() returns an Object, so the cast fails if the route resolves to something
        // that is not a BaseFragment.
        BaseFragment localFragment = (BaseFragment) ARouter.getInstance()
                .build("/pgc/fragment/local")
                .withBoolean("isChangeCity", true)
                .navigation(context);
        // The fragment is placed inside the city_list_layout container that is defined in
        // activity_city_select.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.city_list_layout,localFragment)
                .commit();

    }
}
