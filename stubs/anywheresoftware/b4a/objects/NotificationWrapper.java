// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** A status-bar notification, built from its settings when it is shown. */
public class NotificationWrapper {
    private String channelId;
    private String icon;
    private boolean light, ongoing, autoCancel, insistent, sound, vibrate;
    private CharSequence title, body;
    private Class<?> activity;

    private static Context context() {
        return BA.applicationContext;
    }

    /** Its channel has the given importance (2: low). */
    public void Initialize2(int importance) {
        channelId = "channel_" + importance;
        context().getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel(channelId, "Notifications", importance));
    }

    /** The name of a drawable resource. */
    public void setIcon(String name) {
        icon = name;
    }

    public void setLight(boolean value) {
        light = value;
    }

    public void setOnGoingEvent(boolean value) {
        ongoing = value;
    }

    public void setAutoCancel(boolean value) {
        autoCancel = value;
    }

    public void setInsistent(boolean value) {
        insistent = value;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    /** A tap opens the activity. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.title = title;
        this.body = body;
        this.activity = (Class<?>) activity;
    }

    public Notification getObject() {
        Context c = context();
        PendingIntent tap = PendingIntent.getActivity(c, 0, new Intent(c, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(c, channelId)
                .setSmallIcon(c.getResources().getIdentifier(icon, "drawable", c.getPackageName()))
                .setContentTitle(title).setContentText(body).setContentIntent(tap)
                .setOngoing(ongoing).setAutoCancel(autoCancel).build();
        if (insistent)
            n.flags |= Notification.FLAG_INSISTENT;
        n.defaults |= (sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0)
                | (light ? Notification.DEFAULT_LIGHTS : 0);
        return n;
    }

    public void Notify(int id) {
        context().getSystemService(NotificationManager.class).notify(id, getObject());
    }
}
