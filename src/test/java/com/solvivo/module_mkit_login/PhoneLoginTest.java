/*
 * Covers phone-number login by SMS code against the test server. The login screen checks the
 * number and the privacy box, then starts the code screen, where typed digits are sent for
 * checking. The server's otps store holds the code sent to each number, keyed with the +91 prefix,
 * and the test reads it to type both a wrong code and the right one. The second test counts
 * code-send requests to check the daily limit, then checks the resend countdown.
 */
package com.solvivo.module_mkit_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.module_mkit_login.view.LoginActivity;
import com.solvivo.module_mkit_login.view.NumberInputView;
import com.solvivo.module_mkit_login.view.VerificationCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class PhoneLoginTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestRoutes.init(app);
        // Stored before each test so every test starts with the same sms_method_channel value.
        SharedPrefUtil.saveInt(app, "sms_method_channel", 2);
        // Empties the SpUtil preferences file so nothing saved in it earlier carries into this
        // test.
        app.getSharedPreferences("SpUtil", 0).edit().clear().commit();
    }

    private LoginActivity openLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Login is opened as a caller would open it, through RouteNavigator with request code 101,
        // and the started intent is then built into the screen.
        RouteNavigator.openLogin(host, 101);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(NumberInputView input, String code) {
        for (char c : code.toCharArray()) {
            // Digit keycodes run in order from KEYCODE_0, so '7' maps to KEYCODE_0 + 7; code must
            // hold digits only.
            input.onKeyDown(KeyEvent.KEYCODE_0 + c - '0', new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
    }

    @Test
    public void phoneLoginBySmsCode() throws Exception {
        LoginActivity login = openLogin();
        EditText phone = login.findViewById(R.id.edt_phone);
        phone.setText("5876543210");
        // The error message shows, and later the next button, while the number is typed, with no
        // click needed.
        assertEquals(View.VISIBLE, login.findViewById(R.id.txt_error_message).getVisibility());
        phone.setText("9876543210");
        assertEquals(View.VISIBLE, login.findViewById(R.id.txt_nextbutton).getVisibility());

        login.findViewById(R.id.txt_nextbutton).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please agree to the"));
        // Without the privacy box no code is sent: the server has no entry for the number.
        assertNull(server.store.otps.get("+919876543210"));

        ((CheckBox) login.findViewById(R.id.cb_privacy_policy)).setChecked(true);
        login.findViewById(R.id.txt_nextbutton).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        assertEquals("+91 9876543210", ((TextView) verify.findViewById(R.id.txt_mobilenumber)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one second of looper time the countdown must read 58s.
        assertEquals("58s", ((TextView) verify.findViewById(R.id.txt_verification_timer)).getText().toString());

        String code = server.store.otps.get("+919876543210");
        NumberInputView input = verify.findViewById(R.id.edt_verification_code);
        // Types a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(input, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> verify.findViewById(R.id.txt_verification_error).getVisibility() == View.VISIBLE);
        assertTrue(!UserAccountManager.getInstance().isLoggedIn(app));

        // Clears the typed digits before the right code is entered.
        input.setCurrentNumber("");
        type(input, code);
        waitFor(verify::isFinishing);
        // Success finishes both the code screen and the login screen behind it, and stores the
        // user type and the prefixed number.
        assertTrue(login.isFinishing());
        assertEquals("3", SharedPrefUtil.getString(app, "utype", ""));
        assertEquals("+919876543210", SharedPrefUtil.getString(app, "phoneNumber", ""));
    }

    @Test
    public void codeRequestsStopAtTenADayAndResendWaitsForTheCountdown() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edt_phone)).setText("9876543210");
        ((CheckBox) login.findViewById(R.id.cb_privacy_policy)).setChecked(true);
        // Ten sends, each followed by a second of looper time, use up the day's allowance.
        for (int i = 0; i < 10; i++) {
            login.findViewById(R.id.txt_nextbutton).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        waitFor(() -> requestsTo("/otp/sms/send") >= 10);
        int sent = requestsTo("/otp/sms/send");
        // Drops the code screens the ten sends started, so only what the eleventh click does is
        // left to check.
        shadowOf(app).clearNextStartedActivities();
        login.findViewById(R.id.txt_nextbutton).performClick();
        assertEquals("Too many code requests today, please try again tomorrow", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After another second the server has still seen no further send request.
        assertEquals(sent, requestsTo("/otp/sms/send"));

        Intent intent = new Intent(app, VerificationCodeActivity.class).putExtra("phone", "9876543210");
        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        TextView resend = verify.findViewById(R.id.txt_verification_resent);
        assertEquals(View.GONE, resend.getVisibility());
        // 61 seconds of looper time take the countdown past its end, which brings up the resend
        // link.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, resend.getVisibility());
    }
}
