/*
 * Tests the alarm list of one filter against a local PlantServer. The test opens the PUMPS filter,
 * checks that the title is the filter's name, and compares the alarm ids shown with the server's
 * alarms sorted the same way. It sorts oldest first, then by falling priority after a turn of the
 * device. It then checks that AppState kept the sort choice, and that an emptied filter shows no
 * alarm rows and that tapping its second row starts nothing. The ids shown are gathered from a tag
 * on each row.
 */
package dk.valvador.igssmobile;

import static dk.valvador.igssmobile.AreasObjectsTest.menu;
import static dk.valvador.igssmobile.PlantOverviewTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Plant;
import standin.PlantServer;

/** Tap a filter, see its alarms in sections, re-sort them from the menu. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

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
	public void filterTapShowsItsAlarmsInTheChosenOrder() {
		PlantActivity plant = PlantOverviewTest.openPlant("AlarmFiltersSummary");
		tagged(plant.getWindow().getDecorView(), "PUMPS").performClick();
		ActivityController<AlarmsActivity> controller = Screen.next(plant, AlarmsActivity.class);
		AlarmsActivity alarms = controller.get();
		assertEquals(server.plant("DEMOACCESSKEY").filters.get("PUMPS"), alarms.getTitle().toString());
		Requests.restores(alarms.plant.getAlarmFilterDetails(), new AlarmFilterDetailsResponse());   // two alarms

		// A copy, so that sorting leaves the server's own list alone; ordering by start time
		// matches the none sort.
		List<Plant.Alarm> held = new ArrayList<>(server.plant("DEMOACCESSKEY").alarms("PUMPS"));
		held.sort(Comparator.comparingLong(a -> a.start));
		shadowOf(alarms).clickMenuItem(R.id.action_sort_none);   // oldest first
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ids(held), shownAlarmIds(alarms));
		alarms = Screen.rotate(controller);   // the device turned, then another order
		// Negating the priority puts the highest first; List.sort is stable, so ties keep their
		// oldest-first order.
		held.sort(Comparator.comparingInt(a -> -a.priority));
		shadowOf(alarms).clickMenuItem(R.id.action_sort_priority);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ids(held), shownAlarmIds(alarms));
		assertTrue(menu(alarms).findItem(R.id.action_sort_priority).isChecked());

		// Reloads AppState from storage; the value 3 read back shows the priority choice was
		// written, not only held in memory.
		AppState.getInstance().load(alarms);   // the choice was stored
		assertEquals(3, AppState.getInstance().getSortOrder(alarms));

		server.plant("DEMOACCESSKEY").alarms.clear();   // the filter empties: its placeholder row reuses an alarm's row
		shadowOf(alarms).clickMenuItem(R.id.action_reload);
		Requests.run();
		assertEquals(List.of(), shownAlarmIds(alarms));
		((ListView) Screen.find(alarms.getWindow().getDecorView(), ListView.class::isInstance)).getChildAt(1).performClick();
		assertNull(shadowOf(alarms).getNextStartedActivity());
	}

	private static List<String> ids(List<Plant.Alarm> alarms) {
		List<String> ids = new ArrayList<>();
		for (Plant.Alarm a : alarms) ids.add(a.id);
		return ids;
	}

	/** The alarm ids of the rows shown, top to bottom. */
	private static List<String> shownAlarmIds(AlarmsActivity alarms) {
		List<String> ids = new ArrayList<>();
		collectIds(alarms.getWindow().getDecorView(), ids);
		return ids;
	}

	private static void collectIds(View view, List<String> ids) {
		// Only views tagged under R.id.action_bar_activity_content hold an alarm id, so headers
		// and other views are skipped. Children are visited in child order, depth first.
		if (view.getTag(R.id.action_bar_activity_content) != null) ids.add((String) view.getTag(R.id.action_bar_activity_content));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectIds(((ViewGroup) view).getChildAt(i), ids);
	}
}
