/*
 * Provides splash-screen helpers: a countdown that writes the remaining whole seconds into a skip
 * label and disables the label at the end, and an MD5 hex digest that the splash manager uses to
 * turn image URLs into cache file names.
 */
package com.solvivo.lib_mkit_advertise.splashAd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solvivo.lib_mkit_advertise.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RxUtils {

    public static void startCountdown(final TextView countdown, long millisInFuture, long countDownInterval, String text, final Context context) {
        new CountDownTimer(millisInFuture, countDownInterval) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4600 ms left shows as "4 S".
                countdown.setText(context.getResources().getString(R.string.Skip) + " " + (millisUntilFinished / 1000) + " S");
            }

            @Override
            public void onFinish() { // 倒计时调用完成
                // The label stays visible but stops accepting clicks once the timer ends.
                countdown.setEnabled(false);
            }
        }.start();
    }


    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance(MD5);
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII URLs.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            return toHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            // fall back to the string's hash code below
        }

        // Reached only if MD5 is unavailable; the name is then the decimal hash code rather than a
        // 32-character hex string.
        return String.valueOf(s.hashCode());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0 to 255, so 0xF0 becomes 240 rather than -16.
            int b = bytes[i] & 0xff;
            String hex = Integer.toHexString(b);
            // A leading zero keeps two characters per byte: 10 gives "0a", and 16 digest bytes
            // give 32 characters.
            if (hex.length() == 1)
                buffer.append('0');
            buffer.append(hex);
        }
        return buffer.toString();
    }

    public interface DelayListener {
        void doSomething();
    }
}
