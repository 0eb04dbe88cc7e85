/*
 * Opens the messaging app through an ACTION_SENDTO smsto: intent with the body prefilled, for one
 * number or for a comma-joined list of contact phones. The user sends the message from there. It
 * also reports whether the device manufacturer is Xiaomi, compared case-insensitively.
 */
package com.solvivo.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.List;

public class SmsUtils {
    /**
     * 发送短信
     */
    public static void sendSms(Context context, String telephoneNumber, String msgContent) {
        Uri smsToUri = Uri.parse(String.format("smsto:%s",telephoneNumber));
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body",msgContent);
        context.startActivity(intent);
    }

    public static void sendSmsToContacts(Context context, List<ContactsUtils.ContactEntry> list, String msgContent) {
        // A null or empty list gives an empty string, so the URI becomes "smsto:" with no
        // recipient.
        String telephoneNumber = joinPhoneNumbers(list);
        Log.e("SMSUtils", telephoneNumber);

        Uri smsToUri = Uri.parse(String.format("smsto:%s", telephoneNumber));
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body",msgContent);
        context.startActivity(intent);
    }

    private static String joinPhoneNumbers(List<ContactsUtils.ContactEntry> list){
        String phones = "";
        if(list != null && list.size() != 0){
            StringBuilder builder = new StringBuilder();
            for (ContactsUtils.ContactEntry entry :
                    list) {
                builder.append(entry.getPhone());
                builder.append(",");
            }
            // Drops the trailing comma left by the loop, so two phones give "a,b".
            int index = builder.lastIndexOf(",");
            builder.deleteCharAt(index);
            phones = builder.toString();
        }
        return phones;
    }

    public static boolean isXiaomi(){
        String manufacturer = Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase(manufacturer);
    }

}
