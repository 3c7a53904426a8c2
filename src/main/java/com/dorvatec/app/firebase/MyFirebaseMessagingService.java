/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * logs the message and reads title, message and image_url from its data map. When image_url is
 * non-empty it downloads that image, then hands everything to sendNotification. sendNotification
 * wakes the screen if it is off, makes sure the notification channel exists on Android O and
 * later, and posts a notification that opens MainNewActivity with institute and course extras.
 * Every notification uses id 0, so a new one replaces the one before.
 */
package com.dorvatec.app.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessagingSer";


    public MyFirebaseMessagingService() {
    }

    /**
     * Only the data map drives what is shown; the notification payload's body is logged and
     * nothing more. Map.get gives null for a missing title or message key.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.e("From",remoteMessage.getFrom());

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Three cases. If image_url is present and empty, the notification is posted without a
        // picture. If it is present and non-empty, the image is downloaded first. If it is absent,
        // the notification is posted without a picture. The download runs on this thread before
        // sendNotification, so posting waits for it. A null bitmap from a failed download falls
        // through to the plain layout.
        if (remoteMessage.getData().containsKey("image_url")) {
            if (remoteMessage.getData().get("image_url").equalsIgnoreCase("")) {
                sendNotification(this, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), null, remoteMessage);
            } else {
                sendNotification(this, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), getBitmapFromURL(remoteMessage.getData().get("image_url")), remoteMessage);
            }

        } else {
            sendNotification(this, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), null, remoteMessage);
        }

    }

    /**
     * Returns null on an IOException. BitmapFactory.decodeStream also returns null when the bytes
     * are not an image, so callers must accept null either way. The stream is closed and the
     * connection let go in every case.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // Try-with-resources closes the stream before the finally block disconnects.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Builds and posts a notification from text that has already been extracted, plus an optional
     * picture. message is used only to fill the extras of the tap intent.
     */
    public static void sendNotification(Context context, String title, String messageBody, Bitmap image, RemoteMessage message) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A message without text is posted with empty text.
        if (messageBody == null) messageBody = "";
        // When the screen is off, a full wake lock turns it on and a partial lock keeps the CPU
        // running. Each lock times out after 10,000 ms and releases itself.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyLock");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock");
            wl_cpu.acquire(10000);
        }


        // Notification channels exist only from Android O onward. Creating a channel whose id
        // already exists does not add a second one. The id must match the one passed to both
        // builders below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "CHANNEL_ID";
            String CHANNEL_NAME = "CHANNEL_NAME";
            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(context, MainNewActivity.class);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK drops any
        // existing task so MainNewActivity starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isNotification", "Y");
        // These values are copied from the data map as they are; a missing key gives a null extra.
        intent.putExtra("fk_institute", message.getData().get("fk_institute"));
        intent.putExtra("institute_name",message.getData().get("institute_name"));
        intent.putExtra("fk_course",message.getData().get("fk_course"));
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for this
        // activity, so only the latest message's extras stay live.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        //Set notification tone
        if (image == null) {
            Uri ringtoner = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ic_app_icon)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_icon))
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSound(ringtoner)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            // Html.fromHtml turns markup in the body into styled text, so tags show as formatting
            // rather than as raw text.
            notificationBuilder.setContentText(Html.fromHtml(messageBody));
            // The fixed id 0 makes each new notification replace the current one rather than stack
            // beside it.
            mNotificationManager.notify(0, /* ID of notification */ notificationBuilder.build());

        } else {
            Uri ringtoner = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ic_app_icon)
                    .setColor(context.getResources().getColor(R.color.colorPrimary))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_icon))
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(image))
                    .setSound(ringtoner)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);
            notificationBuilder.setContentText(Html.fromHtml(messageBody));
            mNotificationManager.notify(0, /* ID of notification */ notificationBuilder.build());

        }
    }


}
