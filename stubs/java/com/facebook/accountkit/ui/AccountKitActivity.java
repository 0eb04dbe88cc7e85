/*
 * Builds its phone form in onCreate from the configuration extra; a valid Next hands the token and
 * account to AccountKit.logIn, whose static fields later answer getCurrentAccessToken and
 * getCurrentAccount, then finishes with the login result, while an empty country code or number
 * only marks the number field.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import java.util.UUID;

/**
 * Stand-in for Facebook Account Kit (its service was shut down, so the served SDK can do no work):
 * plain; only the members the app calls. A plain screen where the phone number is typed (the
 * configuration's default country shown); "Next" finishes with an access token for that number,
 * Back with a cancelled result. No code is sent: the account is the number.
 */
public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        TOKEN
    }

    private EditText countryCode;
    private EditText number;
    private String countryIso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        PhoneNumber initial = configuration == null ? null : configuration.initialPhoneNumber;
        countryIso = configuration == null || configuration.defaultCountryCode == null ? "IN" : configuration.defaultCountryCode;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Enter your phone number (" + countryIso + ")");
        countryCode = new EditText(this);
        countryCode.setTag("country_code");
        countryCode.setInputType(InputType.TYPE_CLASS_PHONE);
        countryCode.setText(initial != null ? initial.getCountryCode() : "CN".equals(countryIso) ? "86" : "91");
        number = new EditText(this);
        number.setTag("phone_number");
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        number.setHint("Phone number");
        if (initial != null) {
            number.setText(initial.getPhoneNumber());
        }
        Button next = new Button(this);
        next.setTag("next");
        next.setText("Next");
        next.setOnClickListener(v -> logIn());
        layout.addView(title);
        layout.addView(countryCode);
        layout.addView(number);
        layout.addView(next);
        setContentView(layout);
    }

    private void logIn() {
        String code = countryCode.getText().toString().trim();
        String phone = number.getText().toString().trim();
        if (code.isEmpty() || phone.isEmpty()) {
            number.setError("Enter a phone number");
            return;
        }
        PhoneNumber phoneNumber = new PhoneNumber(code, phone, countryIso);
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), phoneNumber.toString());
        AccountKit.logIn(token, new Account(phoneNumber.toString(), phoneNumber));
        setResult(RESULT_OK, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, new AccountKitLoginResult(token, false)));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, new AccountKitLoginResult(null, true)));
        finish();
    }
}
