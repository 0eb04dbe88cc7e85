package com.solvivo.lib_common.utils;

import android.support.v4.app.Fragment;

public class FragmentUtils {

    /**
     * Whether the fragment is attached to a live activity, so that it may touch its views.
     */
    public static boolean isValid(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }
}
