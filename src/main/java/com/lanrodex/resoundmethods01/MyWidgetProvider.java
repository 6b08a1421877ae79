package com.lanrodex.resoundmethods01;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * Home screen widget provider. Starts MyWidgetService and tracks the widget's presence under
 * "hasWidget".
 */
public class MyWidgetProvider extends AppWidgetProvider {
	
	public static SharedPreferences prefs;
    private SharedPreferences.Editor editor = null;
   
    
	//This method is called when the widget has been disabled from the homescreen
	//"stopService" will stop the background service MyWidgetService
	@Override
	public void onDisabled(Context context) {
		// Called when the last instance of this widget is removed. It stops the service and clears
		// the flag that other code can read.
		context.stopService(new Intent(context.getApplicationContext(), MyWidgetService.class));
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();					
		editor.putBoolean("hasWidget", false); //if false, it means that the widget has been removed from homescreeen
		editor.commit();
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		//get instance
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		//start the background service that updates the widget
				Intent widgetSrv = new Intent(context.getApplicationContext(), MyWidgetService.class); //intent for the background service MyWidgetService
				 // On Android 8.0 and later, a background app must start the service as a
				 // foreground service, and that service must then call startForeground soon or the
				 // system stops it.
				 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //android version is Oreo (8.0) or later
					 context.startForegroundService(widgetSrv);
				 } else context.startService(widgetSrv);
				
				 // The flag is written only when it changes, which avoids a disk commit on every
				 // periodic update.
				 if(prefs.getBoolean("hasWidget", false) == false) { //record that the widget is on the homescreen
						editor = prefs.edit();					
						editor.putBoolean("hasWidget", true);
						editor.commit();
				}
		
	} //end onUpdate()
	
	
}
