/*
 * Tests the favorites screen. Favorites are added to the first stored server and saved, then
 * opened through Areas with AreasObjectsTest's helpers. The tests check four things. Favorites
 * show in the order added, with the server's values. Tapping one opens object details. A server
 * that answers only API 1 gets the outdated warning. Edit mode reorders by dragging, removes by
 * tapping, and stores the result when back is pressed.
 */
package dk.valvador.igssmobile;

import static dk.valvador.igssmobile.AreasObjectsTest.app;
import static dk.valvador.igssmobile.AreasObjectsTest.areas;
import static dk.valvador.igssmobile.AreasObjectsTest.drag;
import static dk.valvador.igssmobile.AreasObjectsTest.next;
import static dk.valvador.igssmobile.AreasObjectsTest.settle;
import static dk.valvador.igssmobile.AreasObjectsTest.tap;
import static dk.valvador.igssmobile.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Plant;
import standin.PlantServer;

/** The favorites of a server, with the drag-sort list in edit mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {
	private PlantServer server;
	private Plant plant;

	@Before
	public void setUp() {
		server = Requests.startServer();
		plant = server.plant("DEMOACCESSKEY");
		AppState.getInstance().load(app());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Stores the favorites on the server entry (as the object details menu does), then opens them from Areas. */
	private static FavoritesActivity favorites(String... ids) {
		// Saved so that storage holds the same favorites as memory, as after using the object
		// details menu.
		for (String id : ids)
			AppState.getInstance().getPlants().get(0).getFavorites().addFavorite(id);
		AppState.getInstance().save(app());
		AreasActivity areas = areas();
		tap(areas, "Favorites");
		return next(areas, FavoritesActivity.class).get();
	}

	private static String stored() {
		// Reads storage again, so only what the screen itself saved is seen.
		AppState.getInstance().load(app());
		return AppState.getInstance().getPlants().get(0).favoritesToString();
	}

	@Test
	public void favoritesShowServerValuesAndOpenDetails() throws Exception {
		FavoritesActivity favorites = favorites("TEMP_01", "PUMP_01");
		String shown = text(favorites);
		// Searching with the newline matches a whole name line; TEMP_01 must come before PUMP_01,
		// the order in which they were added.
		int temp = shown.indexOf("TEMP_01\n"), pump = shown.indexOf("PUMP_01\n");
		assertTrue(shown, temp >= 0 && temp < pump);
		// Each object's main value must appear after its own name.
		assertTrue(shown.indexOf(plant.objects.get("TEMP_01").main().display) > temp);
		assertTrue(shown.indexOf(plant.objects.get("PUMP_01").main().display) > pump);
		tap(favorites, "TEMP_01");
		assertEquals("TEMP_01", next(favorites, ObjectDetailsActivity.class).get().getTitle().toString());
	}

	@Test
	public void outdatedServerGetsTheWarning() {
		AppState.getInstance().getPlants().get(0).setAccessKey("OLDACCESSKEY");   // a server that speaks API 1 only
		favorites("TEMP_01");
		assertEquals(app().getString(R.string.ix_favorites_outdated_server),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void editModeReordersAndRemoves() throws Exception {
		FavoritesActivity favorites = favorites("TEMP_01", "PUMP_01", "VALVE_01");
		favorites = Screen.rotate(Robolectric.buildActivity(FavoritesActivity.class, favorites.getIntent()).setup());   // after a turn of the device
		shadowOf(favorites).clickMenuItem(R.id.action_favorites_edit);
		settle();
		ListView list = favorites.editDetailsFragment.getListView();
		// Drags the first row's handle two row heights down, moving TEMP_01 from first to third.
		// This leaves PUMP_01, VALVE_01, TEMP_01, and a tap (dy 0) on the remove control of the
		// new first row then drops PUMP_01.
		int row = list.getChildAt(0).getHeight();
		drag(favorites, list.getChildAt(0).findViewById(R.id.drag_handle), 2 * row);   // TEMP_01 to the end
		drag(favorites, list.getChildAt(0).findViewById(R.id.click_remove), 0);   // PUMP_01 removed
		// Back is sent as a down and an up key event, which leaves edit mode; the requests that
		// follow are then run.
		favorites.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		favorites.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Requests.run();
		settle();
		String shown = text(favorites);
		assertTrue(shown, shown.indexOf("VALVE_01\n") >= 0 && shown.indexOf("VALVE_01\n") < shown.indexOf("TEMP_01\n"));
		assertTrue(shown, !shown.contains("PUMP_01"));
		// The stored form lists the ids separated by commas and ends with a semicolon, here
		// VALVE_01 then TEMP_01.
		assertEquals("VALVE_01,TEMP_01;", stored());
	}
}
