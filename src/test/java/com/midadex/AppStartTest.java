/*
 * Robolectric checks of the two activities. Opening NotificationViewer must queue a start of
 * CustomTransferService and of InitialSetupActivity. The setup screen must show its numbered
 * steps, build its options menu and close on its back button.
 */
package com.midadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void openingTheAppStartsTheServiceAndShowsSetup() {
		// Under Robolectric, startService and startActivity are recorded by the shadow application
		// instead of being run, and each getNext call below takes the next one from its queue.
		Robolectric.buildActivity(NotificationViewer.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(CustomTransferService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(InitialSetupActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void setupShowsStepsAndBackCloses() {
		ActivityController<InitialSetupActivity> controller = Robolectric
				.buildActivity(InitialSetupActivity.class).setup();
		InitialSetupActivity activity = controller.get();
		String text = ((TextView) activity.findViewById(R.id.textViewTwoPart)).getText().toString();
		assertTrue(text.contains("Step 1:") && text.contains("Step 4:"));
		// A PopupMenu supplies a real Menu to pass in; onCreateOptionsMenu must return true for
		// the menu to be shown.
		assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, null).getMenu()));
		// performClick runs the button's listener, and isFinishing turns true only once that
		// listener has called finish().
		activity.findViewById(R.id.buttonBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
