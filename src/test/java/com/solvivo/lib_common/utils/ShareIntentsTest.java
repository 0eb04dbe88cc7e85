/*
 * Checks the intents built by ShareUtils, SmsUtils and ShareTargets, run from a minimal
 * BaseActivity host. host can grant READ_CONTACTS first, and install adds a package to
 * Robolectric's package manager so WhatsApp counts as present. In these tests shareInviteCode with
 * type 3 starts an SMS intent and type 2 targets WhatsApp. Type 5 starts an intent that wraps a
 * picture share. Each test reads the started intent from the activity's shadow, and a denied
 * contacts permission must start nothing.
 */
package com.solvivo.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.R;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareIntentsTest {

    /**
     * Public and static so Robolectric can build it. Events are switched off, so its handler never
     * needs to do anything.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        protected boolean isEventEnabled() {
            return false;
        }

        @Override
        protected void onEventReceived(Event event) {
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With contactsAllowed true, READ_CONTACTS is granted before the activity starts; otherwise it
     * stays ungranted and sharing may ask for it.
     */
    private HostActivity host(boolean contactsAllowed) {
        if (contactsAllowed) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * A bare PackageInfo with only the name is enough for the package manager to report the app as
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void invitesBySms() {
        HostActivity activity = host(true);
        ShareUtils.shareInviteCode(activity, 3, "code 42");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // An empty "smsto:" recipient lets the user pick the number; the text travels in
        // "sms_body".
        assertEquals("smsto:", intent.getDataString());
        assertEquals("code 42", intent.getStringExtra("sms_body"));
    }

    @Test
    public void invitesOnWhatsAppOnlyWhenInstalled() {
        HostActivity activity = host(true);
        ShareUtils.shareInviteCode(activity, 2, "code 42");
        // With WhatsApp absent, nothing is started and the app-not-found toast is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.app_not_found_notification), ShadowToast.getTextOfLatestToast());

        // After installing, the same call must now start an intent aimed at that package.
        install("com.whatsapp");
        ShareUtils.shareInviteCode(activity, 2, "code 42");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", intent.getPackage());
        assertEquals("code 42", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesTheInvitePictureThroughTheAppsFileProvider() {
        HostActivity activity = host(true);
        ShareUtils.shareInviteCode(activity, 5, "code 42");
        // The started intent carries the real share intent in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is built from the file provider authority, the "share" path and the picture's
        // file name.
        assertEquals("content://" + Constants.APP_FILEPROVIDER + "/share/img_share.jpg", picture.toString());
        // The read grant lets the receiving app open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sharesNothingWhenContactsAreRefused() {
        HostActivity activity = host(false);
        ShareUtils.shareInviteCode(activity, 3, "code 42");
        // Without the grant, shareInviteCode asks for READ_CONTACTS instead of sharing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // Delivers a denial through the activity's own result callback, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial, no share may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textsTheInviteToAllPickedContacts() {
        HostActivity activity = host(false);
        SmsUtils.sendSmsToContacts(activity, Arrays.asList(new ContactsUtils.ContactEntry("A", "111"),
                new ContactsUtils.ContactEntry("B", "222")), "join me");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // All picked numbers go into one smsto URI, joined by commas in list order.
        assertEquals("smsto:111,222", intent.getDataString());
        assertEquals("join me", intent.getStringExtra("sms_body"));
    }

    @Test
    public void sharesTheAppOnWhatsAppAsAStoreLink() {
        HostActivity activity = host(false);
        // Runs without the contacts grant, so sharing the app does not need it.
        ShareTargets.shareToPackage(activity, ShareTargets.whatsAppPackage);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.whatsapp", intent.getPackage());
        // The text ends in a store link to the app's details page.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=free.news.videos"));
    }
}
