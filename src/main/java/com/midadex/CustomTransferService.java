/*
 * Keeps a server running while Wi-Fi is held awake, and offers helpers for syncing songs. Each
 * handled intent takes a full Wi-Fi lock and starts a new MootaiServer on this service. When
 * IntentService has finished its queue, onDestroy removes the ongoing notification, releases the
 * lock and stops the server. The helpers map a Windows-style song path to a file under the
 * iTunesToAndroid folder on external storage. They also post the ongoing notification, which
 * onDestroy cancels through the shared id 9999.
 */
package com.midadex;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class CustomTransferService extends IntentService {
	/**
	 * Created and started in onHandleIntent, and stopped in onDestroy.
	 */
	MootaiServer mootaiServer;
	String errorToastMessage;
	String emptyPlaylistMessage;
	
	public CustomTransferService() {
		super("CustomTransferService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
		// A start queued behind an earlier one must not leave that one's lock held.
		if (mWifiLock != null && mWifiLock.isHeld()) mWifiLock.release();
		  mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

		// The lock keeps the Wi-Fi radio on while the server runs, until onDestroy releases it.
		mWifiLock.acquire();
		mootaiServer = new MootaiServer(this);
		mootaiServer.start();
		

	}
	WifiManager.WifiLock mWifiLock;

	@Override
	public void onDestroy() {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// This uses the same id as addDefaultNotification, so it removes the ongoing notification
		// that the user cannot clear.
		mNotificationManager.cancel(9999);
		// Releasing only when held avoids the exception WifiLock.release throws for a lock that is
		// not held.
		if(mWifiLock.isHeld()) mWifiLock.release();
		  mootaiServer.stop();

		super.onDestroy();
	}
	

	public boolean isFilePresentInSDCard(String paatuFilePath) {
		File sdcard = Environment.getExternalStorageDirectory();
		// file name after the last Windows path separator
		String fileName = paatuFilePath.substring(paatuFilePath
				.lastIndexOf('\\') + 1);
		// For example, C:\Music\Song (live).mp3 becomes Song -live-.mp3 and is looked up as
		// iTunesToAndroid/Song -live-.mp3 under external storage. A path with no backslash gives
		// index -1 + 1 = 0, so the whole string is used.
		fileName = validFileName(fileName);
		String myFilePath = sdcard.getAbsolutePath() + File.separator
				+ "iTunesToAndroid" + File.separator + fileName;
		File fr = new File(myFilePath);
		return fr.exists();

	}

	public void isFileMp3(String paatuFilePath) {
		int filePos = paatuFilePath.lastIndexOf(".");
		paatuFilePath.substring(filePos);

	}

	// replaces characters not allowed in file names with '-'
	public String validFileName(String filePathAndroid) {
		// Each call maps one character to '-', so the order of the calls does not change the
		// result. A null argument throws NullPointerException.
		filePathAndroid = filePathAndroid.replace('(', '-');
		filePathAndroid = filePathAndroid.replace(')', '-');
		filePathAndroid = filePathAndroid.replace('"', '-');
		filePathAndroid = filePathAndroid.replace('/', '-');
		filePathAndroid = filePathAndroid.replace('\\', '-');
		filePathAndroid = filePathAndroid.replace('*', '-');
		filePathAndroid = filePathAndroid.replace('?', '-');
		filePathAndroid = filePathAndroid.replace('<', '-');
		filePathAndroid = filePathAndroid.replace('>', '-');
		filePathAndroid = filePathAndroid.replace('|', '-');
		return filePathAndroid;
	}

	void addDefaultNotification(String playlistName,
			String songFileNameNotification) {
		Log.d("myapp", "inside notification creation");
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int icon = R.drawable.icon;
		CharSequence tickerText = "iTunes to Android";
		CharSequence contentTitle = "In Playlist: " + playlistName;
		// Only the name after the last backslash is shown, for example "syncing Song.mp3".
		CharSequence contentText = "syncing "
				+ songFileNameNotification.substring(songFileNameNotification
						.lastIndexOf('\\') + 1);

		long when = System.currentTimeMillis();

		Intent notificationIntent = new Intent(this, NotificationViewer.class);
		// Tapping the notification opens NotificationViewer.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification notification = new Notification(icon, tickerText, when);
		// Ongoing plus no-clear keeps the entry from being cleared by the user, so it stays until
		// onDestroy cancels id 9999.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(this, contentTitle, contentText,
				contentIntent);
		final int notify_keyH = 9999;
		notificationManager.notify(notify_keyH, notification);
	}

}
