package dk.valvador.igssmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import standin.Plant;
import standin.PlantServer;

/** Tap a server on the server list, see its alarm filters with their counters. */
@RunWith(RobolectricTestRunner.class)
public class PlantOverviewTest {

	private PlantServer server;

	@Before
	public void setUp() {
		server = Requests.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void serverTapShowsFiltersWithServerCounts() {
		// The demo login makes the plant screen ask the v2 summary.
		PlantActivity activity = openPlant("/v2/AlarmFiltersSummary?user=demo&");
		Plant plant = server.plant("DEMOACCESSKEY");
		// The reply travels as a string array, so restoring it into an empty response must give
		// the same list.
		Requests.restores(activity.plant.getAlarmFiltersSummary(), new AlarmFiltersSummaryResponse(activity.plant.getPlantId()));
		// Every server filter needs a row tagged with its id: the text shows the server's value
		// for that id, and the status shows the alarm count, e.g. "3" for three alarms.
		for (String id : plant.filters.keySet()) {
			View row = tagged(activity.getWindow().getDecorView(), id);
			assertEquals(plant.filters.get(id), ((TextView) row.findViewById(R.id.text)).getText().toString());
			assertEquals("" + plant.alarms(id).size(), ((TextView) row.findViewById(R.id.status)).getText().toString());
		}
		assertTrue(onlineSettingsItem(activity).isVisible());
		// The LIVE_VALUES row opens AreasActivity, read from the intent the plant screen started.
		tagged(activity.getWindow().getDecorView(), "LIVE_VALUES").performClick();
		assertEquals(AreasActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accessLevelOneAsksV1FiltersAndHidesOnlineSettings() {
		// Requests describes ANDROID_ID as the key the app encrypts its servers with, so it is set
		// before the changed login is saved and read back.
		Requests.giveDeviceAnId();
		AppState state = AppState.getInstance();   // the server entry's login is guest
		state.load(RuntimeEnvironment.getApplication());
		state.getPlants().get(0).setUsername("guest");
		state.getPlants().get(0).setPassword("guest");
		// Saved so the server list opened next reads the guest login.
		state.save(RuntimeEnvironment.getApplication());
		// The guest login makes the app ask the v1 summary.
		PlantActivity activity = openPlant("/v1/AlarmFiltersSummary?user=guest&");
		Requests.restores(activity.plant.getAlarmFiltersSummary(), new AlarmFiltersSummaryResponse(activity.plant.getPlantId()));   // no subscription column
		// Even without a subscription column, the PUMPS row's status must show the server's alarm
		// count.
		assertEquals("" + server.plant("DEMOACCESSKEY").alarms("PUMPS").size(),
				((TextView) tagged(activity.getWindow().getDecorView(), "PUMPS").findViewById(R.id.status)).getText().toString());
		assertFalse(onlineSettingsItem(activity).isVisible());
	}

	/** The server list, then a tap on the first server, whose filter request contains request. */
	static PlantActivity openPlant(String request) {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Requests.run();
		// The row is found by the first stored server's plant id, which the list uses as the row
		// tag.
		main.findViewById(R.id.parent_container).findViewWithTag(AppState.getInstance().getPlants().get(0).getPlantId()).performClick();
		PlantActivity plant = Robolectric.buildActivity(PlantActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// peekNextStartedService leaves the intent queued, so Requests.run below still executes
		// it.
		String url = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getStringExtra("Url");
		// The url is the failure message, so a wrong version shows the request actually sent.
		assertTrue(url, url.contains(request));
		Requests.run();
		return plant;
	}

	/** The view whose id tag (as the filter and alarm rows carry it) is value. */
	static View tagged(View view, Object value) {
		// Uses the same tag key as the filter rows; returns null when no view matches.
		return Screen.find(view, v -> value.equals(v.getTag(R.id.action_bar_activity_content)));
	}

	private static android.view.MenuItem onlineSettingsItem(Activity activity) {
		// Creates and prepares the menu as the system would before showing it, so visibility set
		// in either step is seen.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu.findItem(R.id.action_online_settings);
	}
}
