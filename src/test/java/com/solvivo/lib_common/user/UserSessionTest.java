/*
 * Walks one session against the test server's user endpoints: the default user, a guest login, a
 * login with a profile, then a logout. Each asynchronous call reports through an Answer that
 * waitFor polls. After logout the current user falls back to the guest's uid, and the server no
 * longer holds the old session.
 */
package com.solvivo.lib_common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The session against the stand-in's user endpoints: guest, signed in, signed out. */
public class UserSessionTest extends BackendTest {

    private final UserAccountManager manager = UserAccountManager.getInstance();

    /**
     * One class serves both callback interfaces. came() turns true once either callback fires,
     * whether it succeeded or failed.
     */
    private static class Answer implements UserAccountManager.UserRegisterCallback, UserAccountManager.UserLoginCallback {
        User user;
        boolean failed;

        @Override
        public void onSuccess(User user) {
            this.user = user;
        }

        @Override
        public void onFailure() {
            failed = true;
        }

        boolean came() {
            return user != null || failed;
        }
    }

    @Test
    public void aGuestSignsInAndLogsOutBackToTheGuest() throws Exception {
        // Before any call the current user carries Constants.DEFAULT_UID.
        assertEquals(Constants.DEFAULT_UID, manager.getCurrentUser().getUid());
        Answer guest = new Answer();
        manager.guestLogin(guest);
        waitFor(guest::came);
        assertEquals(guest.user.getUid(), manager.getCurrentUser().getUid());
        // A guest has utype "0", which isLoggedIn treats as not logged in.
        assertEquals("0", manager.getCurrentUser().getUtype());
        assertFalse(manager.isLoggedIn(context));

        Answer login = new Answer();
        // The avatar points to a file served from the test server's root.
        manager.login("Asha", server.root + "files/asha.png", "asha@example.com", "5", login);
        waitFor(login::came);
        assertEquals("Asha", manager.getCurrentUser().getNickname());
        assertTrue(manager.isLoggedIn(context));

        // Pulls the SESSION value out of the stored token. For example "a=1; SESSION=xyz; b=2"
        // becomes "xyz"; a token without SESSION stays unchanged. It is read before logout so the
        // check below refers to the signed-in session.
        String session = SharedPrefUtil.getString(context, "user_token", "").replaceAll(".*SESSION=([^;]*).*", "$1");
        Answer logout = new Answer();
        // logout needs an Activity, and a bare one built by Robolectric serves.
        manager.logout(logout, Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(logout::came);
        assertEquals(guest.user.getUid(), manager.getCurrentUser().getUid());
        assertFalse(manager.isLoggedIn(context));
        assertFalse(server.store.sessions.contains(session));
    }
}
