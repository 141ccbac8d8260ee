package dk.valvador.igssmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Switch;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.PlantServer;

/** Online settings: subscriptions sent to the server, the plant hash stored, the not-registered warning. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineSettingsTest {
	private PlantServer server;

	@Before
	public void setUp() {
		// startServer also drops the AppState singleton and points relay.url at this server, so
		// each test starts like a new process.
		server = Requests.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void switchingAFilterOnSubscribesThisDeviceAndStoresThePlantHash() throws Exception {
		// Must come before the app starts: registration at start reads ANDROID_ID, and without it
		// no id is stored, as the second test shows.
		Requests.giveDeviceAnId();
		// Rebuilding the screen from saved state before any click checks that the recreated
		// settings still find their switches and still send to the server.
		OnlineSettingsActivity settings = Screen.rotate(openOnlineSettings());   // turned before the switches are set
		findSwitch(settings, "USE_NOTIFICATIONS").performClick();
		findSwitch(settings, "BOILER").performClick();
		// Back starts the save request, but it only reaches the server when Requests.run executes
		// it.
		settings.onBackPressed();
		Requests.run();

		assertTrue(settings.isFinishing());
		// The server keys device records by the DEVICE id given at the start of the test.
		standin.Plant.Device device = server.plant("DEMOACCESSKEY").devices.get(Requests.DEVICE);
		assertTrue(device.notifications);
		// Only BOILER was switched, so the server's filter set holds exactly that one id.
		assertEquals(Set.of("BOILER"), device.filters);
		String hash = server.plant("DEMOACCESSKEY").hash();
		// Reloading from storage makes the asserts check saved values, not just the in-memory
		// singleton.
		AppState.getInstance().load(settings);   // what was saved
		assertEquals(hash, AppState.getInstance().getPlants().findByAccessKey("DEMOACCESSKEY").getPlantHash());
		// The stored access keys map the hash back to the key name, so the lookup works in both
		// directions.
		assertEquals("DEMOACCESSKEY", AppState.getInstance().getAccessKeys().findNameById(hash));
	}

	@Test
	public void anUnregisteredDeviceIsWarnedAndNothingIsSent() {
		// Without a device id the registration at start stores none.
		OnlineSettingsActivity settings = openOnlineSettings().get();
		findSwitch(settings, "USE_NOTIFICATIONS").performClick();
		settings.onBackPressed();
		Requests.run();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.ix_onlinesettings_warn_not_registered), shadowOf(dialog).getMessage().toString());
		assertTrue(server.plant("DEMOACCESSKEY").devices.isEmpty());
		// The click's work is posted, so the main looper must be idled before isFinishing can be
		// true.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
	}


	/** Starts the app (registration runs at once), taps the demo server and picks its online settings. */
	static ActivityController<OnlineSettingsActivity> openOnlineSettings() {
		// AsyncTasks run on the calling thread, so their work is done when each call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Requests.run();
		// Taps the server row whose tag equals the Integer 0.
		main.findViewById(android.R.id.content).findViewWithTag(0).performClick();
		// Robolectric only records started activities, so each next screen is built from the
		// intent the previous one started.
		Activity plant = Robolectric.buildActivity(PlantActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Requests.run();
		shadowOf(plant).clickMenuItem(R.id.action_online_settings);
		ActivityController<OnlineSettingsActivity> settings =
				Robolectric.buildActivity(OnlineSettingsActivity.class, shadowOf(plant).getNextStartedActivity()).setup();
		// Runs the settings screen's own load request before the caller touches its switches.
		Requests.run();
		return settings;
	}

	/** The switch of a filter row (its tag holds the filter id). */
	static Switch findSwitch(Activity activity, String filterId) {
		// Filter rows carry their id under the R.id.action_bar_activity_content tag key.
		// Screen.find returns null when no row matches, so a missing filter fails at the caller's
		// click.
		return (Switch) Screen.find(activity.getWindow().getDecorView(), v -> v instanceof Switch && filterId.equals(v.getTag(R.id.action_bar_activity_content)));
	}
}
