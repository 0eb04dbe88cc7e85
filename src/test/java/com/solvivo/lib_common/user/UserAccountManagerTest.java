/*
 * Writes utype, pid and nickname into SharedPrefUtil, then checks that the UserAccountManager
 * singleton reads them back as the current user. isLoggedIn is true for utype "5" but false for
 * "0" and for an empty utype.
 */
package com.solvivo.lib_common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAccountManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The singleton is shared across tests, so it sees whatever this test last wrote to the
     * preferences.
     */
    private final UserAccountManager manager = UserAccountManager.getInstance();

    /**
     * These keys must match the ones the manager reads, or the asserted values would not come
     * back.
     */
    private void signedInAs(String utype, String pid) {
        SharedPrefUtil.saveString(context, "utype", utype);
        SharedPrefUtil.saveString(context, "pid", pid);
        SharedPrefUtil.saveString(context, "nickname", "Asha");
    }

    @Test
    public void theCurrentUserComesFromThePreferences() {
        signedInAs("5", "p-7");
        User user = manager.getCurrentUser();
        assertEquals("5", user.getUtype());
        assertEquals("p-7", user.getPid());
        assertEquals("Asha", user.getNickname());
        assertTrue(manager.isLoggedIn(context));
        // The user just returned is recognised as the current one.
        assertTrue(manager.isCurrentUser(user));
    }

    @Test
    public void aGuestIsNotLoggedIn() {
        signedInAs("0", "p-1");
        assertFalse(manager.isLoggedIn(context));
        // An empty utype also counts as not logged in.
        signedInAs("", "p-1");
        assertFalse(manager.isLoggedIn(context));
    }
}
