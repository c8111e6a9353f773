/*
 * Runs the real service end to end on this machine so that a peer can sync against port 9090. It
 * replays the app's start in order: launching NotificationViewer queues the setup activity and the
 * service, the setup activity is built from its queued intent, and the queued service intent is
 * then used. The files left on disk afterwards show what arrived.
 */
package com.midadex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: does the phone host's part under Robolectric, outside surefire's default includes.
 * External storage is target/sdcard. It opens the app, runs CustomTransferService with the intent
 * that the app started for sync.seconds (60 by default), stops it and lists the files received.
 *
 * mvn test -Dtest=PhoneHost -Dsync.seconds=60
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

	@Test
	public void serve() throws Exception {
		File sdcard = new File("target/sdcard").getAbsoluteFile();
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		Robolectric.buildActivity(NotificationViewer.class).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The setup activity is built from the intent NotificationViewer queued, so it runs as it
		// would in the app, before the service intent is taken.
		Robolectric.buildActivity(InitialSetupActivity.class, app.getNextStartedActivity()).setup();
		Intent intent = app.getNextStartedService();
		ServiceController<CustomTransferService> service = Robolectric
				.buildService(CustomTransferService.class, intent).create();
		// onHandleIntent blocks for as long as the server serves, so it runs on its own thread
		// while this thread keeps time.
		Thread server = new Thread(() -> service.get().onHandleIntent(intent));
		server.start();
		// Integer.getInteger reads a system property and falls back to 60 when it is unset or not
		// a number.
		int seconds = Integer.getInteger("sync.seconds", 60);
		System.out.println("Serving on port 9090 for " + seconds + " s");
		Thread.sleep(seconds * 1000L);
		// destroy() ends the serve loop. join then waits for onHandleIntent to return, so the
		// listing sees only finished writes.
		service.destroy();
		server.join();
		try (Stream<Path> files = Files.walk(sdcard.toPath())) {
			files.filter(Files::isRegularFile).forEach(file -> System.out
					.println("received " + file + " (" + file.toFile().length() + " bytes)"));
		}
	}
}
