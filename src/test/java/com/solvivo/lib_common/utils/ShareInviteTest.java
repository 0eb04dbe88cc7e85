/*
 * Checks that inviting one contact opens an SMS to that contact's number whose body ends with the
 * share download link for the guest user's invite code.
 */
package com.solvivo.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.repository.UserDataRepository;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class ShareInviteTest extends BackendTest {

    @Test
    public void aContactIsInvitedWithTheLinkOfTheUsersCode() throws Exception {
        User user = call(new UserDataRepository(context).getGuestInfo()).data.getData();
        ShareIntentsTest.HostActivity activity = Robolectric.buildActivity(ShareIntentsTest.HostActivity.class).setup().get();
        ShareUtils.shareInviteToContacts(Collections.singletonList(new ContactsUtils.ContactEntry("A", "111")), activity);
        // The activity may be started only after the invite's work completes, so the test waits
        // for it before reading it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:111", intent.getDataString());
        String text = intent.getStringExtra("sms_body");
        // Only the text after the first newline is compared; if there were no newline, indexOf
        // would give -1 and the whole body would be compared.
        assertEquals(server.root + "share/download/" + user.getInviteCode(), text.substring(text.indexOf('\n') + 1));
    }
}
