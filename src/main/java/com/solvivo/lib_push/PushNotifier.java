/*
 * Builds and posts a notification for one PushData, using a custom RemoteViews layout and the
 * given PendingIntent. The two public methods differ only in the image and the video marker.
 * showNotificationWithoutImage leaves the image empty and sets the marker. showNotification
 * downloads the img URL and leaves the marker at its layout default. Both post under the order as
 * the id, so whichever runs later replaces the other. On Android O and later a high-importance
 * channel named after the app is created first; below LOLLIPOP_MR1 a legacy Notification is built
 * instead.
 */
package com.solvivo.lib_push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.PushData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PushNotifier {

    private PushData pushData;
    private PendingIntent contentIntent;

    public PushNotifier(PushData pushData, PendingIntent pendingIntent) {
        this.pushData = pushData;
        this.contentIntent = pendingIntent;
    }

    public void showNotification(Context context) {
        // Both methods lock the same class object, so posts from different threads run one at a
        // time, including the image download inside.
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists is allowed by Android and keeps the
                // existing channel, so repeating this on every post is harmless.
                NotificationChannel notificationChannel = new NotificationChannel(Constants.APP_NAME, Constants.APP_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }


            Notification newNotification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder notificationBuilder = createBuilder(context);
                // Passing true leaves the video marker's visibility at the layout default.
                notificationBuilder.setCustomContentView(createRemoteViews(context, pushData.getTitle(), pushData.getImg(), true));
                notificationBuilder.setContentIntent(contentIntent);
                notificationBuilder.setSmallIcon(R.mipmap.icon);//设置状态栏里样式
                notificationBuilder.setContentTitle(Constants.APP_NAME);
                newNotification = notificationBuilder.build();
            } else {
                newNotification = createLegacyNotification(context);
            }
            // Integer.valueOf throws NumberFormatException for a non-numeric order. Posting with
            // an id already in use replaces that notification.
            notificationManager.notify(Integer.valueOf(pushData.getOrder()), newNotification);//设置notification的Id
        }
    }

    public void showNotificationWithoutImage(Context context) {
        synchronized (MyGcmListenerService.class) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(Constants.APP_NAME, Constants.APP_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }


            Notification newNotification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder notificationBuilder = createBuilder(context);
                // An empty URL skips the image block entirely; false applies the video-marker
                // rule.
                notificationBuilder.setCustomContentView(createRemoteViews(context, pushData.getTitle(), "", false));
                notificationBuilder.setContentIntent(contentIntent);
                notificationBuilder.setSmallIcon(R.mipmap.icon);//设置状态栏里样式
                notificationBuilder.setContentTitle(Constants.APP_NAME);
                newNotification = notificationBuilder.build();
            } else {
                newNotification = createLegacyNotification(context);
            }
            notificationManager.notify(Integer.valueOf(pushData.getOrder()), newNotification);//设置notification的Id
        }
    }

    private RemoteViews createRemoteViews(Context context, String title, String picUrl, boolean foreground) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_noti);

        // The bundled ic_push bitmap is the fallback: it stays when the URL or connection fails.
        // If the stream cannot be decoded, decodeStream returns null and the view gets a null
        // bitmap. The download is synchronous on the caller's thread.
        if (!TextUtils.isEmpty(picUrl)) {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_push);
            InputStream in = null;
            try {
                URL url = new URL(picUrl);
                in = url.openConnection().getInputStream();
                b = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            contentView.setImageViewBitmap(R.id.image, b);
        }

        // The marker is set only for the image-less version of pushes whose ptype is not "1". For
        // example, atype "6" shows it and atype "0" hides it.
        if (!foreground && !TextUtils.equals(pushData.getPtype(), "1")) {
            if (TextUtils.equals(pushData.getAtype(), "5") || TextUtils.equals(pushData.getAtype(), "6")
                    || TextUtils.equals(pushData.getAtype(), "8")
                    || TextUtils.equals(pushData.getAtype(), "9"))
                contentView.setViewVisibility(R.id.imageVideo, View.VISIBLE);
            else
                contentView.setViewVisibility(R.id.imageVideo, View.GONE);
        }

        contentView.setTextViewText(R.id.title, title);
        return contentView;
    }

    /**
     * Used below API 22: the notification auto-cancels, uses ic_push, gets maximum priority on API
     * 16 and above, and shows no image.
     */
    private Notification createLegacyNotification(Context context) {
        Notification legacyNotification = new Notification();
        legacyNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        legacyNotification.icon = R.mipmap.ic_push;
        legacyNotification.contentView = createRemoteViews(context, pushData.getTitle(), "", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            legacyNotification.priority = Notification.PRIORITY_MAX;
        }
        legacyNotification.contentIntent = contentIntent;
        return legacyNotification;
    }

    private NotificationCompat.Builder createBuilder(Context context) {
        NotificationCompat.Builder notificationBuilder;
        // From O on, importance comes from the channel named APP_NAME; older versions set maximum
        // priority on the builder. Auto-cancel dismisses the notification when tapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context, Constants.APP_NAME);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        notificationBuilder.setAutoCancel(true);
        return notificationBuilder;
    }
}
