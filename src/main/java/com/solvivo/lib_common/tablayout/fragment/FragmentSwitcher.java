/*
 * Switches tabs over a fixed list of fragments from one FragmentManager by showing the chosen
 * fragment and hiding all the others.
 */
package com.solvivo.lib_common.tablayout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    private ArrayList<Fragment> fragments;
    private int currentIndex;
    private FragmentManager fragmentManager;

    public FragmentSwitcher(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * Commits a separate transaction for each fragment. A position outside 0..size-1 matches no
     * index, so every fragment is hidden, and that position is still stored in currentIndex.
     */
    public void selectTab(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        this.currentIndex = position;
    }
}
