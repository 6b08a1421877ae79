package com.lanrodex.resoundmethods01;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.util.HashMap;

/**
 * Service behind the first home screen widget. Each start puts it in the foreground (the provider
 * starts it with startForegroundService) and shows the current song's title and artist on the
 * widget; it runs until MyWidgetProvider stops it.
 */
public class MyWidgetService extends Service {

    /**
     * The second widget's service passes its own values for these three fields through the
     * package-private constructor.
     */
    private final int layout;
    private final Class<?> provider;
    private final int notificationId;

    public MyWidgetService() {
        this(R.layout.widget, MyWidgetProvider.class, 1);
    }

    /**
     * A distinct notification id per subclass keeps each service's foreground notification
     * separate from the other's.
     */
    MyWidgetService(int layout, Class<?> provider, int notificationId) {
        this.layout = layout;
        this.provider = provider;
        this.notificationId = notificationId;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing playing (or no player screen) shows the app name.
        String title = getString(R.string.app_name);
        String artist = "";
        AndroidActivity activity = AndroidActivity.mainActivity;
        if (activity != null) {
            // The playing index is -1 when nothing is chosen.
            int index = AndroidActivity.getPlayingIndex(activity);
            // The playing index is checked against the current list size, so an index past the end
            // of the list shows the app name.
            if (index >= 0 && index < AndroidActivity.getSongList(activity).size()) {
                HashMap song = AndroidActivity.getSongList(activity).get(index);
                // String.valueOf turns a missing key into the text "null" instead of throwing.
                title = String.valueOf(song.get("songTitle"));
                artist = String.valueOf(song.get("songArtist"));
            }
        }

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(artist);
        // Channels exist only from Android O. Creating the same channel id again on each start
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("widget", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId("widget");
        }
        // This runs before the widget update because a service started with startForegroundService
        // must call startForeground promptly.
        startForeground(notificationId, builder.build());

        RemoteViews views = new RemoteViews(getPackageName(), layout);
        views.setTextViewText(R.id.widget_title, title);
        views.setTextViewText(R.id.widget_artist, artist);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // Every placed instance of this provider's widget gets the same views.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(this, provider)), views);
        // The intent is never read, so a sticky restart with a null intent behaves like any other
        // start.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
