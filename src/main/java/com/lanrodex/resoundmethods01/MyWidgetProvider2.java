package com.lanrodex.resoundmethods01;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Same design as MyWidgetProvider, but for a second widget, using MyWidgetService2 and the
 * "hasWidget2" flag so the two are tracked separately.
 */
public class MyWidgetProvider2 extends AppWidgetProvider {
	
	public static SharedPreferences prefs;
    private SharedPreferences.Editor editor = null;
   
    
	//This method is called when the widget has been disabled from the homescreen
	//"stopService" will stop the background service MyWidgetService2
	@Override
	public void onDisabled(Context context) {
		// Runs when the last instance of this widget is removed, so the service and the flag stay
		// in step with the home screen.
		context.stopService(new Intent(context.getApplicationContext(), MyWidgetService2.class));
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();					
		editor.putBoolean("hasWidget2", false); //if false, it means that the widget has been removed from homescreeen
		editor.commit();
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		 //start the background service that updates the widget
		 Intent widgetSrv = new Intent(context.getApplicationContext(), MyWidgetService2.class); //intent for the background service MyWidgetService2
		 // From Android 8.0, a service started while the app is in the background must be a
		 // foreground service.
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android version is Oreo (8.0) or later
			 context.startForegroundService(widgetSrv);
		 } else context.startService(widgetSrv);
		 
		 // Writes the flag only on its first change, so later periodic updates do not commit
		 // again.
		 if(prefs.getBoolean("hasWidget2", false) == false) { //record that the widget is on the homescreen
				editor = prefs.edit();					
				editor.putBoolean("hasWidget2", true);
				editor.commit();
		}		
	} //end onUpdate()
	
	
}
