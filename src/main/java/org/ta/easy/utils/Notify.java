/*
 * Keeps a single notification, id 1 on channel "order", and rebuilds it from the last title and
 * text every time. addContent has to run before show or update, or both texts are null. show makes
 * the service foreground with no tap action. update replaces the same notification through the
 * manager with a tap that opens the given intent. cancel removes it.
 */
package org.ta.easy.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.ta.easy.R;

/**
 * The order's notification: addContent sets its texts, show puts the service in the foreground
 * with it, update shows it with a tap action, cancel removes it.
 */
public class Notify {
    private static final int ID = 1;
    private static final String CHANNEL = "order";

    private final Context mContext;
    private final Service mService;
    private final NotificationManager mManager;
    private String mTitle;
    private String mText;

    public Notify(Context context, Service service) {
        mContext = context;
        mService = service;
        mManager = context.getSystemService(NotificationManager.class);
        // Low importance: the status sounds come from Scoring.
        mManager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
    }

    public Notify addContent(int title, int text) {
        // Resolves the text resource and hands it to the String overload.
        return addContent(title, mContext.getString(text));
    }

    public Notify addContent(int title, String text) {
        mTitle = mContext.getString(title);
        mText = text;
        return this;
    }

    public void show() {
        mService.startForeground(ID, build(null));
    }

    public void update(Intent intent) {
        // FLAG_UPDATE_CURRENT makes the existing pending intent with request code 0 take the new
        // intent's extras. FLAG_IMMUTABLE keeps the receiver from changing it.
        mManager.notify(ID, build(PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)));
    }

    public void cancel() {
        mManager.cancel(ID);
    }

    private Notification build(PendingIntent tap) {
        // Ongoing, so the user cannot swipe it away. cancel() is the way to remove it.
        return new Notification.Builder(mContext, CHANNEL).setSmallIcon(R.drawable.ic_taxi)
                .setContentTitle(mTitle).setContentText(mText).setContentIntent(tap).setOngoing(true).build();
    }
}
