/*
 * Shows a fixed text of install steps for the phone and the Windows computer, with a button that
 * closes the screen.
 */
package com.midadex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InitialSetupActivity extends Activity {
  Button buttonBack;
  TextView textView2Parts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initial_setup);
		
		// Both views come from activity_initial_setup, so setContentView must run first or
		// findViewById returns null.
		textView2Parts = (TextView)findViewById(R.id.textViewTwoPart);
		buttonBack = (Button)findViewById(R.id.buttonBack);
		
		String twopartsText = "iTunes For Android App - requires 2 install steps.\n\nStep 1:" +
						"\nInstall iTunesForAndroid app on Android phone (You have just completed it)," +
						"\n\nStep 2:\nOpen internet browser on your Windows computer (where your apple iTunes is installed)," +
						"\n visit www.songsync.example/download webpage.\n\nStep 3:" +
						"\nDownload, install and run iTunesForAndroid.msi on your windows computer" +
						"\n\nStep 4:\nOn your windows computer open iTunesForAndroid exe and Enter your android phone ip address and SYNC" +
						"\n\n------\nFor detailed steps with pictures visit \nwww.songsync.example/setup\n";
		
		textView2Parts.setText(twopartsText);
	}
	
	/**
	 * This has the public void(View) form that a layout onClick attribute needs. finish() returns
	 * to the previous screen on the back stack.
	 */
	public void buttonBackPressed(View v){
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_initial_setup, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
