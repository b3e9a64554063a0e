/*
 * Receives Firebase Cloud Messaging callbacks. It logs each message's sender and any data payload,
 * and turns a notification payload's title and body into a local notification on the AlarmReceiver
 * channel. Refreshed tokens are only logged.
 */
package com.vellabex.ejercicio;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellabex.ejercicio.Receiver.AlarmReceiver;

public class service extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        Log.d("Constraints", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // A data payload is only logged; no code here acts on its keys.
            Log.d("Constraints", "Message data payload: " + remoteMessage.getData());
        }
// Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("Constraints", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Title and body are passed on as they arrive, so either may be null if the payload
            // omits it.
            shownotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
        }


    }

    private void shownotification(String title, String body) {
        AlarmReceiver.createChannel(this);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,AlarmReceiver.CHANNEL_ID)
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentText(body);
        NotificationManagerCompat notificationManager =NotificationManagerCompat.from(this);

        // The fixed id 999 means each new message replaces the notification shown for the previous
        // one instead of adding another.
        notificationManager.notify(999, mBuilder.build());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is not stored or sent anywhere from this method.
        Log.d("Constraints", "Refreshed token: " + token);
    }

}
