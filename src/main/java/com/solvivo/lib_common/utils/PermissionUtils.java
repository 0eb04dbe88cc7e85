/*
 * Checks a runtime permission and, when it is missing, adds a headless RequestFragment that asks
 * the system, reports the answer once and then removes itself. Both public requests go through
 * request, which calls the listener synchronously when the permission is already granted. The
 * location request wraps its listener so that it searches the enabled providers for the newest
 * last-known fix.
 */
package com.solvivo.lib_common.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.solvivo.lib_common.base.BaseActivity;

/**
 * Runtime permissions. A request the user has not answered yet goes through a fragment without a
 * view, added to the activity, which receives the user's answer.
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";
    /**
     * Lets the fragment ignore results of requests it did not start.
     */
    private static final int REQUEST_CODE = 0x71;

    public interface OnPermissionListener {
        void permissionCallBack(boolean isSucc);
    }

    public interface OnLocalResultListener {
        void onLocalResult(Location location);
    }

    /**
     * Asks for a location permission (coarse when none is named) and hands the listener the
     * device's last known location, or null when the permission is refused or no fix is known.
     */
    public static void requestLocationWithResult(final BaseActivity activity, String permission, final OnLocalResultListener listener) {
        request(activity, permission != null ? permission : Manifest.permission.ACCESS_COARSE_LOCATION, new OnPermissionListener() {
            @Override
            public void permissionCallBack(boolean isSucc) {
                Location best = null;
                LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                if (isSucc && manager != null) {
                    // getProviders(true) lists only enabled providers, so a disabled provider's
                    // stale fix is never considered.
                    for (String provider : manager.getProviders(true)) {
                        Location location = manager.getLastKnownLocation(provider);
                        // Keeps the fix with the latest timestamp: fixes at times 1000 and 5000
                        // leave the 5000 one.
                        if (location != null && (best == null || location.getTime() > best.getTime())) {
                            best = location;
                        }
                    }
                }
                listener.onLocalResult(best);
            }
        });
    }

    public static void requestContactsPermission(BaseActivity activity, OnPermissionListener listener) {
        request(activity, Manifest.permission.READ_CONTACTS, listener);
    }

    private static void request(BaseActivity activity, String permission, OnPermissionListener listener) {
        // When the permission is already granted, the listener runs at once on the caller's thread
        // and no fragment is added.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.permissionCallBack(true);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.listener = listener;
        // commitNow attaches the fragment synchronously, since requestPermissions needs a fragment
        // that is already added to its activity.
        fm.beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    public static class RequestFragment extends Fragment {
        String permission;
        OnPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            // An empty result array, which an interrupted request can give, counts as refused.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            listener.permissionCallBack(granted);
            // Clearing the listener makes a repeated result a no-op, so the caller hears back at
            // most once.
            listener = null;
            if (getFragmentManager() != null) {
                // Allows state loss because the answer can arrive after the activity's state has
                // been saved.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
