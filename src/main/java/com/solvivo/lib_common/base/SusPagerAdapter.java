/*
 * Pager adapter with one page per title, each page made by the subclass's getFragment. The title
 * list is held as given, not copied.
 */
package com.solvivo.lib_common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of tab fragments: one page per title, the titles shown by the tab layout.
 */
public abstract class SusPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;

    public SusPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    protected abstract Fragment getFragment(int position);

    @Override
    public Fragment getItem(int position) {
        // The state adapter asks for a page when it creates one, which can happen again for a
        // position whose fragment it destroyed, so getFragment should return a new fragment each
        // time.
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // A null title list gives an empty pager, so getPageTitle is then never asked.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
