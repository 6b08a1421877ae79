/*
 * Checks that each of the two home-screen widgets tracks the player. A song is started from the
 * track list, then the widget is created, and the test asserts that its service was started, a
 * preference flag was set and the song's title and artist are shown. It then checks that skipping
 * ahead refreshes the title, and that disabling the provider stops the service and clears the
 * flag. Robolectric only records started services, so the helper builds the service from the
 * recorded intent and calls onStartCommand on it itself.
 */
package com.lanrodex.resoundmethods01;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends AppTestBase {
    @Test
    public void firstWidgetShowsThePlayingSongUntilRemoved() {
        widgetFollowsThePlayer(MyWidgetProvider.class, MyWidgetService.class, R.layout.widget, "hasWidget");
    }

    @Test
    public void secondWidgetShowsThePlayingSongUntilRemoved() {
        widgetFollowsThePlayer(MyWidgetProvider2.class, MyWidgetService2.class, R.layout.widget2, "hasWidget2");
    }

    /** Adds the widget while a song plays, plays the next song, then removes the widget. */
    private void widgetFollowsThePlayer(Class<? extends AppWidgetProvider> provider, Class<? extends Service> service, int layout, String flag) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Position 2 must hold Harbor Lights by Mira Holt, the song whose title and artist are
        // asserted below.
        AndroidActivity.getTracksList(activity).performItemClick(null, 2, 0);
        idle();
        int id = widgets.createWidget(provider, layout);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), start.getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(flag, false));
        // Flags 0 and start id 1; the refresh call below uses start id 2 on this same instance.
        Service running = Robolectric.buildService(service, start).create().startCommand(0, 1).get();
        // Passes only if the service called startForeground while starting.
        assertNotNull(shadowOf(running).getLastForegroundNotification());
        assertEquals("Harbor Lights", text(widgets, id, R.id.widget_title));
        assertEquals("Mira Holt", text(widgets, id, R.id.widget_artist));

        AndroidActivity.nextButton.performClick();
        idle();
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), refresh.getComponent().getClassName());
        // The refresh intent goes to the already running instance rather than to a newly built
        // service.
        running.onStartCommand(refresh, 0, 2);
        assertEquals("Lantern Walk", text(widgets, id, R.id.widget_title));

        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(service.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // With true as the default, this passes only when the flag is stored as false; removing
        // the key instead would fail it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(flag, true));
    }

    private static String text(ShadowAppWidgetManager widgets, int id, int view) {
        return ((TextView) widgets.getViewFor(id).findViewById(view)).getText().toString();
    }
}
