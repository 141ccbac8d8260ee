/*
 * Covers push alarms end to end. subscribeToAllAndLeave registers the device and subscribes to all
 * alarms through the online settings, then pauses the screen so the app is in the background.
 * deliver sends the push's pairs as the platform's receive broadcast, and posted lists the
 * notifications currently shown. The tests cover a single push as big text whose view action opens
 * the alarm, a dialog instead when the app is in front, and two pushes merged into an inbox with a
 * suspend action. A last test covers pushes for a server that is disabled, then removed.
 */
package dk.valvador.igssmobile;

import static dk.valvador.igssmobile.Requests.DEVICE;
import static dk.valvador.igssmobile.OnlineSettingsTest.findSwitch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.PlantServer;

/** Push notifications: registration, a push delivered to the receiver, the notification and its actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
	private Context app;
	private PlantServer server;
	/**
	 * The server-side demo plant, whose alarms and device records build pushes and back the
	 * asserts.
	 */
	private standin.Plant plant;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		server = Requests.startServer();
		plant = server.plant("DEMOACCESSKEY");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aPushPostsTheAlarmAndItsViewActionOpensIt() throws Exception {
		subscribeToAllAndLeave();
		// Registration stored the device id as the push registration id.
		assertEquals(DEVICE, AppState.getInstance().getRegId());
		// Builds the payload for alarm 1001 addressed to DEVICE, stamped with the current time.
		deliver(plant.push("1001", DEVICE, System.currentTimeMillis()));

		Notification n = posted().get(0);
		String text = plant.alarms.get("1001").text;
		assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		// Matches the action by its localized title; send fires its pending intent.
		action(n, app.getString(R.string.ix_view)).send();
		// Read from the application's shadow because the notification, not an activity, started
		// the screen.
		Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmDetailsActivity.class.getName(), top.getComponent().getClassName());
		Activity details = Robolectric.buildActivity(AlarmDetailsActivity.class, top).setup().get();
		// Loads the alarm from the server so its text appears on the details.
		Requests.run();
		assertNotNull(Screen.find(details, text));
		assertTrue(posted().isEmpty());   // opening it cleared the notification
	}

	@Test
	public void withTheAppInFrontAPushShowsADialogWhoseViewOpensTheAlarm() {
		subscribeToAllAndLeave();
		Robolectric.buildActivity(MainActivity.class).setup();   // the user opens the app again
		Requests.run();
		// The main screen built above is in front, so the push is shown as a dialog instead of a
		// notification.
		deliver(plant.push("1002", DEVICE, System.currentTimeMillis()));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(plant.alarms.get("1002").text, shadowOf(dialog).getMessage().toString());
		assertTrue(posted().isEmpty());
		// The positive button views the alarm; idling runs the click's posted work.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlarmDetailsActivity.class.getName(), top.getComponent().getClassName());
		// The alarm id reaches the details as the AlarmId extra.
		assertEquals("1002", top.getStringExtra("AlarmId"));
	}

	@Test
	public void twoPushesGiveAnInboxWhoseSuspendActionSuspendsThePlant() throws Exception {
		subscribeToAllAndLeave();
		deliver(plant.push("1001", DEVICE, System.currentTimeMillis()));
		deliver(plant.push("1004", DEVICE, System.currentTimeMillis()));

		Notification n = posted().get(0);
		assertEquals(Notification.InboxStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		assertEquals(2, lines.length);
		assertEquals(plant.alarms.get("1004").number + ": " + plant.alarms.get("1004").text, lines[0].toString());
		// The suspend action is found by its title with 15 filled in; Requests.run sends the
		// request it starts.
		action(n, app.getString(R.string.ix_plant_suspend_x_minutes, 15)).send();
		Requests.run();
		assertTrue(plant.devices.get(DEVICE).suspendedUntil > System.currentTimeMillis());
		// Suspending also cancels the notification.
		assertTrue(posted().isEmpty());
	}

	@Test
	public void aPushForADisabledServerHidesItAndForARemovedOneUnsubscribes() throws Exception {
		subscribeToAllAndLeave();
		// The same payload is delivered three times, with the app's server entry changed between
		// deliveries.
		Map<String, String> push = plant.push("1001", DEVICE, System.currentTimeMillis());
		deliver(push);
		Notification shown = posted().get(0);
		// The app's own list entry, not the server's record; it is changed in memory only.
		Plant entry = AppState.getInstance().getPlants().get(0);
		entry.setEnabled(false);
		deliver(push);
		// A push for a disabled server makes the app send a request that hides the device on the
		// server.
		Requests.run();
		assertFalse(plant.devices.get(DEVICE).visible);
		action(shown, app.getString(R.string.ix_plant_suspend_x_minutes, 15)).send();   // the earlier notification still suspends
		Requests.run();
		assertTrue(plant.devices.get(DEVICE).suspendedUntil > System.currentTimeMillis());

		// After removal the next push makes the app unsubscribe, so the server drops the device
		// record.
		AppState.getInstance().getPlants().remove(entry);
		deliver(push);
		Requests.run();
		assertNull(plant.devices.get(DEVICE));
		// No notification is posted for a server that is gone.
		assertTrue(posted().isEmpty());
	}

	/** Starts the app, switches notifications for all alarms on in the online settings, saves and leaves the app. */
	private void subscribeToAllAndLeave() {
		Requests.giveDeviceAnId();
		// Gives the device an id first, so registration at start stores one and the subscription
		// is sent.
		ActivityController<OnlineSettingsActivity> settings = OnlineSettingsTest.openOnlineSettings();
		findSwitch(settings.get(), "USE_NOTIFICATIONS").performClick();
		findSwitch(settings.get(), "ALL").performClick();
		settings.get().onBackPressed();
		Requests.run();
		// Pausing puts the app in the background; without it a push shows a dialog, as in the
		// second test.
		settings.pause();
	}

	/** As the device delivers a push: a broadcast to the app's push receiver. */
	private void deliver(Map<String, String> push) {
		// setPackage limits delivery to this app's receivers.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		// Each pair becomes a string extra of the broadcast.
		push.forEach(intent::putExtra);
		app.sendBroadcast(intent);
		// Idling lets the receiver run and anything it posts to the main thread finish before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Notification> posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static android.app.PendingIntent action(Notification n, String title) {
		for (Notification.Action a : n.actions)
			if (title.contentEquals(a.title))
				return a.actionIntent;
		// Fails with the missing title when no action matches.
		throw new AssertionError("no action " + title);
	}
}
