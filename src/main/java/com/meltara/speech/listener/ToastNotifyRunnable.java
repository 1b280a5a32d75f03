/*
 * Runnable that shows the given styled message as a long toast and posts the given notification
 * under the fixed id 65532. Each run therefore replaces the earlier notification with that id
 * instead of adding another.
 */
package com.meltara.speech.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

public class ToastNotifyRunnable implements Runnable {

    public final ExperienceActivity context;
    public final Spanned message;
    public final NotificationManager manager;
    public final Notification notification;

    public ToastNotifyRunnable(ExperienceActivity context, Spanned message, NotificationManager manager, Notification notification) {
        this.context = context;
        this.message = message;
        this.manager = manager;
        this.notification = notification;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        manager.notify(65532, notification);
    }
}
