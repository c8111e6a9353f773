/*
 * Starts CustomTransferService, then opens InitialSetupActivity and finishes at once. Each launch,
 * including one from the sync notification, therefore makes sure the service runs and lands on the
 * setup screen.
 */
package com.midadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start, also opened by the sync notification: starts CustomTransferService and shows
 * the setup steps.
 */
public class NotificationViewer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, CustomTransferService.class));
		startActivity(new Intent(this, InitialSetupActivity.class));
		finish();
	}
}
