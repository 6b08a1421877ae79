/*
 * Shows a layout with license and contact text views and attaches a click listener to each. This
 * activity is passed to LicenseClickListener and ContactClickListener, which decide what a click
 * does.
 */
package com.lanrodex.resoundmethods01;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.LicenseClickListener;
import unnamed.ContactClickListener;

public class Lic extends Activity {

	private TextView licenseView = null;
	private TextView contactView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lic);
        
        // findViewById returns null when the layout has no view with that id, and the
        // setOnClickListener calls below would then throw.
        licenseView = (TextView)findViewById(R.id.player_license);
        contactView = (TextView)findViewById(R.id.player_contact);
        
        licenseView.setOnClickListener(new LicenseClickListener(this));
        
        contactView.setOnClickListener(new ContactClickListener(this));
        
 }

}
