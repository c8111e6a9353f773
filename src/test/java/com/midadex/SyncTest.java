/*
 * Integration tests of CustomTransferService. Each test runs onHandleIntent on a thread with a
 * temporary folder as external storage, waits until its MootaiServer reports serving, and then
 * syncs with WindowsSyncClient over 127.0.0.1. They check saved bytes and name sanitising, the
 * wifi lock and the notification with id 9999, that destroy ends the sync and frees the port, and
 * the presence check.
 */
package com.midadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import sync.WindowsSyncClient;

/** The service run as the app starts it, on a thread, with the Windows program's stand-in as peer. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File sdcard;
	ServiceController<CustomTransferService> service;
	Thread server;

	@Before
	public void startService() throws Exception {
		sdcard = tmp.newFolder("sdcard");
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomTransferService.class);
		service = Robolectric.buildService(CustomTransferService.class, intent).create();
		server = new Thread(() -> service.get().onHandleIntent(intent));
		server.start();
		// Polls at most 500 times at 20 ms, about 10 s. If the server never comes up, the loop
		// just ends and the test fails when it connects.
		for (int i = 0; i < 500 && !serving(); i++)
			Thread.sleep(20);
	}

	@After
	public void stopService() throws Exception {
		// Tests that already destroyed the service leave a dead thread, so destroy isn't called
		// twice. The 10 s join timeout keeps a stuck server from hanging the run.
		if (server.isAlive()) {
			service.destroy();
			server.join(10000);
		}
	}

	@Test
	public void receivesSongsWithNotification() throws Exception {
		// 200000 bytes exceed the 65536-byte chunk, so this file travels as three full chunks and
		// one of 3392 bytes.
		File first = song("Artist/Album/one.mp3", 200000);
		// As asserted below, '(', ')' and '?' each become '-', giving "The -Band-/Live-/two
		// -live--.mp3", while the temporary folders in front of Artist are dropped.
		File second = song("The (Band)/Live?/two (live)?.mp3", 10);
		WindowsSyncClient.send("127.0.0.1", "Road Trip", first.getPath(), second.getPath());
		// The server reads a record before it notifies, and records come in order on one
		// connection. Once the last file's text shows, both files are therefore saved.
		Notification notification = awaitNotification("syncing two (live)?.mp3");

		File music = new File(sdcard, "iTunesForAndroid");
		assertArrayEquals(Files.readAllBytes(first.toPath()),
				Files.readAllBytes(new File(music, "Artist/Album/one.mp3").toPath()));
		assertArrayEquals(Files.readAllBytes(second.toPath()),
				Files.readAllBytes(new File(music, "The -Band-/Live-/two -live--.mp3").toPath()));
		assertTrue(service.get().mWifiLock.isHeld());
		assertEquals("In Playlist: Road Trip", shadowOf(notification).getContentTitle());
		assertEquals(NotificationViewer.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void destroyStopsTheSync() throws Exception {
		WindowsSyncClient.send("127.0.0.1", "Road Trip", song("Artist/Album/one.mp3", 10).getPath());
		awaitNotification("syncing one.mp3");

		service.destroy();
		server.join(10000);
		assertFalse(server.isAlive());
		// After destroy, the notification is cancelled and the wifi lock is released. Binding 9090
		// again succeeds only if the server socket was closed.
		assertNull(notifications().getNotification(9999));
		assertFalse(service.get().mWifiLock.isHeld());
		new ServerSocket(9090).close();
	}

	@Test
	public void isFilePresentLooksForTheSanitisedNameInItsFolder() throws Exception {
		File folder = new File(sdcard, "iTunesToAndroid");
		folder.mkdirs();
		new File(folder, "My -Live-.mp3").createNewFile();
		// The sanitised name is looked up in iTunesToAndroid: "C:\Music\My (Live).mp3" must match
		// "My -Live-.mp3" there, with its folders dropped.
		assertTrue(service.get().isFilePresentInSDCard("C:\\Music\\My (Live).mp3"));
		assertFalse(service.get().isFilePresentInSDCard("C:\\Music\\Other.mp3"));
	}

	boolean serving() {
		MootaiServer mootaiServer = service.get().mootaiServer;
		// Both the server and its TServer stay null until the service has built them, so each is
		// checked before isServing is called.
		return mootaiServer != null && mootaiServer.server != null && mootaiServer.server.isServing();
	}

	File song(String path, int size) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		byte[] bytes = new byte[size];
		// Seeding with the size makes the bytes the same on every run for a given size.
		new Random(size).nextBytes(bytes);
		Files.write(file.toPath(), bytes);
		return file;
	}

	ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Each record replaces the notification under id 9999. Waiting for a given file's text
	 * therefore means that file has been read, and the wait gives up after about 10 s.
	 */
	Notification awaitNotification(String text) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			Notification notification = notifications().getNotification(9999);
			if (notification != null && text.equals(shadowOf(notification).getContentText()))
				return notification;
			Thread.sleep(20);
		}
		throw new AssertionError("no notification " + text);
	}
}
